/*
 * Holds one reply to an upload-continue request: a status, observation and submission counts, and
 * an error code and message. UploadContinueHandler creates it when it meets a response element and
 * fills each field from the text of the matching element, for example obs-ok-count into
 * _obsOkCount. Every value stays as raw text, so callers must parse the counts themselves. Any
 * field whose element is absent from the reply stays null.
 */
package com.prirato.androidworld;

public class UploadContinue {

	private String _status; 
	private String _obsOkCount; 
	private String _subOkCount; 
	private String _obsIgnoreCount; 
	private String _subIgnoreCount; 
	private String _invalidTaxaSubCount; 
	private String _invalidLocationSubCount; 
	/**
	 * Set from the error-msg and error-code elements; a reply without them leaves both fields
	 * null.
	 */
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
	
	
	public String get_obsOkCount()
	{
		return _obsOkCount;
	}
	
	public void set_obsOkCount(String _obsOkCount)
	{
		this._obsOkCount = _obsOkCount;
	}
	
	
	public String get_subOkCount()
	{
		return _subOkCount;
	}
	
	public void set_subOkCount(String _subOkCount)
	{
		this._subOkCount = _subOkCount;
	}
	
	
	public String get_obsIgnoreCount()
	{
		return _obsIgnoreCount;
	}
	
	public void set_obsIgnoreCount(String _obsIgnoreCount)
	{
		this._obsIgnoreCount = _obsIgnoreCount;
	}
	
	
	public String get_subIgnoreCount()
	{
		return _subIgnoreCount;
	}
	
	public void set_subIgnoreCount(String _subIgnoreCount)
	{
		this._subIgnoreCount = _subIgnoreCount;
	}
	
	
	public String get_invalidTaxaSubCount()
	{
		return _invalidTaxaSubCount;
	}
	
	public void set_invalidTaxaSubCount(String _invalidTaxaSubCount)
	{
		this._invalidTaxaSubCount = _invalidTaxaSubCount;
	}
	
	
	public String get_invalidLocationSubCount()
	{
		return _invalidLocationSubCount;
	}
	
	public void set_invalidLocationSubCount(String _invalidLocationSubCount)
	{
		this._invalidLocationSubCount = _invalidLocationSubCount;
	}
	
	
	public String getErrorCode()
	{
		return _errorCode;
	}
	
	public void setErrorCode(String errorCode)
	{
		_errorCode = errorCode;
	}
	
	
	public String getErrorMessage()
	{
		return _errorMessage;
	}
	
	public void setErrorMessage(String errorMessage)
	{
		_errorMessage = errorMessage;
	}
	
}
