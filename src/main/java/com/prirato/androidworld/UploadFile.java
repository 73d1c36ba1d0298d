/*
 * Holds the reply to a file upload: the status, the upload ID, and the last error code and
 * message, each as raw text. UploadFileHandler fills it from the reply, and any field whose
 * element is absent stays null.
 */
package com.prirato.androidworld;

public class UploadFile {

	private String _status; 
	private String _uploadID; 
	private String _errorMessage;
	private String _errorCode;
	
	
	public String get_status()
	{
		return _status;
	}
	
	public void set_status(String _status)
	{
		this._status = _status;
	}
	
	
	
	public String get_uploadID()
	{
		return _uploadID;
	}
	
	public void set_uploadID(String _uploadID)
	{
		this._uploadID = _uploadID;
	}
	
	
	public String getErrorMessage()
	{
		return _errorMessage;
	}
	
	public void setErrorMessage(String errorMessage)
	{
		_errorMessage = errorMessage;
	}
	
	public String getErrorCode()
	{
		return _errorCode;
	}
	
	public void setErrorCode(String errorCode)
	{
		_errorCode = errorCode;
	}
}
