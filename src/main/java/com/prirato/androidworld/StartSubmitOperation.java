/*
 * Submits the current checklist in the background and reports the outcome on the UI thread.
 * doInBackground holds list.mLock while it works. When the sighting has no upload ID it builds and
 * uploads a new CSV file; otherwise it asks the server to continue the existing upload. Each
 * outcome is published as a fixed progress string, which onProgressUpdate turns into dialog text
 * or an alert and records in _result as SUCCESS or ERROR. onPostExecute then reads _result and
 * either saves, leaves the screen and optionally emails a copy, or re-enables the submit button.
 */
package com.prirato.androidworld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance handles one submission; list is the owning screen, whose lock, fields and dialogs
 * the callbacks read and change.
 */
public class StartSubmitOperation extends AsyncTask<Void, String, String> {

    /**
     * Only onProgressUpdate changes this, on the UI thread, to "SUCCESS" or "ERROR". onPostExecute,
     * which runs after every progress update, reads it there and treats anything but "SUCCESS" as a
     * failure and re-enables the submit button.
     */
    String _result = "INPROCESS";
    private EnterBirdSightingsList list;
    /**
     * Set in doInBackground's catch block and cleared at the start of each run; onProgressUpdate
     * appends its message to the alert text.
     */
    private Exception lastException;


    StartSubmitOperation(EnterBirdSightingsList list) {
        this.list = list;
    }


    @Override
    protected String doInBackground(Void... voids) {
        lastException = null;
        try {
            //in case of resubmission upload id will be there, in case of first time submission no upload id
            this.publishProgress("SUBMITTING CHECKLIST");
            // Holding list.mLock keeps the database reads and the sighting updates below from
            // overlapping with other code that locks the same object.
            synchronized (list.mLock) {
                DatabaseHandler _dbHandler = new DatabaseHandler(list.getApplicationContext(), list.dbHelper);
                MyAccount _myAccount = _dbHandler.GetMyAccountDetails(list);
                // Chooses the unit passed to the CSV builder: a null or empty setting falls back
                // to "mi.", "Miles" in any case gives "mi.", and any other value, such as
                // "kilometers", gives "km.".
                String unit = "";
                if (_myAccount.getDistanceUnit() == null || ("".equals(_myAccount.getDistanceUnit()))) {
                    unit = "mi.";
                } else {
                    if (_myAccount.getDistanceUnit().equalsIgnoreCase("miles")) {
                        unit = "mi.";
                    } else {
                        unit = "km.";
                    }
                }
                // Without a network the run stops here; the published error sets _result to ERROR
                // on the UI thread.
                if (CommonFunctions.isNetworkAvailable(list.getApplicationContext()) == false) {
                    this.publishProgress("ERROR IN SUBMITTING CHECKLIST");
                    return _result;
                }
                // An empty upload ID means the checklist was never accepted, so a new file is
                // built and uploaded; otherwise the stored ID is resubmitted.
                if (list._myBirdSightingDetail.getMyBirdSightingUploadID().equals("")) {
                    String _fileName = list.CreateCurrentCheckListCSVFile(unit, false);
                    // An empty file name means the CSV could not be written, which is reported as
                    // CAN'T CREAT CHECKLIST.
                    if (!_fileName.equals("")) {
                        UploadFileParser ufp = new UploadFileParser(list.getApplicationContext(), list);
                        UploadFile uf = ufp.SubmitCheckList(_fileName, "xml", GlobalVariables.getUploadFileWebServiceParameterAPIKey, list.dbHelper);
                        if (uf != null) {
                            // A status of "Error" in any case, or an empty status, counts as
                            // failure. Any other status is stored together with the upload ID, so
                            // the next run of this task takes the resubmission branch.
                            if (!uf.get_status().equalsIgnoreCase("Error") && !uf.get_status().equalsIgnoreCase("")) {
                                list._myBirdSightingDetail.setMyBirdSightingStatus(uf.get_status());
                                list._myBirdSightingDetail.setMyBirdSightingUploadID(uf.get_uploadID());
                                // The end time is filled in only when none was recorded, as hour,
                                // minutes and AM/PM marker, for example "2:05 PM".
                                if (list._myBirdSightingDetail.getMyBirdSightingEndTime().equals("")) {
                                    DateFormat df = new SimpleDateFormat("h:mm a");
                                    Date d = new Date();
                                    list._myBirdSightingDetail.setMyBirdSightingEndTime(df.format(d));
                                    Log.v("TAPPED", "Current stataus" + uf.get_status());
                                }
                                this.publishProgress("SUBMITTING CHECKLIST SUCCESSFULL");

                                // After a successful upload the local CSV in the app's files
                                // directory is removed.
                                File root = list.getFilesDir();
                                File file = new File(root, _fileName);
                                file.delete();

                                // The pattern gives year, abbreviated month name, day and 24-hour
                                // time, formatted with the default time zone and locale.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                                String utcDate = format.format(new Date());

                                // Posts the user name and timestamp in a separate task; its
                                // outcome does not change _result or this task's flow.
                                SubmitToAdminApi submitProcess = new SubmitToAdminApi(_myAccount.getUserName(), utcDate);
                                submitProcess.execute("Started");

                            } else {
                                this.publishProgress("ERROR IN SUBMITTING CHECKLIST");
                            }
                        } else {
                            this.publishProgress("ERROR IN SUBMITTING CHECKLIST");
                        }
                    } else {
                        this.publishProgress("CAN'T CREAT CHECKLIST");
                    }
                } else {
                    //resubmission
                    UploadContinueParser ucp = new UploadContinueParser(list.getApplicationContext(), list);
                    // Resubmission keeps the existing upload ID and updates only the stored status
                    // on success; the same Error-or-empty rule decides failure.
                    UploadContinue uc = ucp.ReSubmitCheckList(list._myBirdSightingDetail.getMyBirdSightingUploadID(), "xml", list.dbHelper);
                    if (uc != null) {
                        if (!uc.get_status().equalsIgnoreCase("Error") && !uc.get_status().equalsIgnoreCase("")) {
                            this.publishProgress("SUBMITTING CHECKLIST SUCCESSFULL");
                            list._myBirdSightingDetail.setMyBirdSightingStatus(uc.get_status());
                        } else {
                            this.publishProgress("ERROR IN SUBMITTING CHECKLIST");
                        }
                    } else {
                        this.publishProgress("ERROR IN SUBMITTING CHECKLIST");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the block above is shown as an invalid user name or password
            // message. If reporting it throws in turn, the second exception replaces lastException
            // and TIMEOUT is published instead. Both messages set _result to ERROR.
            try {
                this.publishProgress("INVALID USER NAME OR PASSWORD,PLEASE CHECK IT BEFORE YOU SUBMIT");

                e.printStackTrace();
                lastException = e;

                Log.v("After EZ Message", e.getMessage());

                Log.v("After EZ Message", e.toString());

            } catch (Exception e2) {
                e2.printStackTrace();
                lastException = e2;
                Log.v("After EZ Message", e2.getMessage());

                Log.v("After EZ Message", e2.toString());
                this.publishProgress("TIMEOUT");
            }
        }
        // onPostExecute decides from the _result field, not from this return value.
        return _result;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String result) {
        list.pdEnterBirdSighting.dismiss();
        if (_result.equalsIgnoreCase("SUCCESS")) {

            // On success the steps run in this order: save the list, start the status poll when
            // there are no extra birds, open MyBirdSightings, offer the email copy, then finish
            // this screen.
            list.SaveBirdList(false);
            if (list.checkListhasExtraBirds == false) {
                Log.v("SUBMIT", "Check list has got no extra birds so keep on spining");
                // The reader gets the upload ID stored during doInBackground, so it checks the
                // checklist just submitted.
                CheckListStatusReader statusReader = new CheckListStatusReader(list.getApplicationContext(), list.checkListhasExtraBirds, list.dbHelper, list);
                statusReader.execute(list._myBirdSightingDetail.getMyBirdSightingUploadID());
            } else {
                Log.v("SUBMIT", "Check list has got extra birds so don't keep on spining");
            }

            Intent intent = new Intent(list.getApplicationContext(), MyBirdSightings.class);
            list.deliberateExit = true;
            list.startActivity(intent);

            // The account is read again here for the email address and the send-copy setting.
            DatabaseHandler dbHandler = new DatabaseHandler(list, list.dbHelper);
            MyAccount account = dbHandler.GetMyAccountDetails(list);
            String email = account.getMyEmail();


            //Sending a copy of report to self
            if (account.getSend_copy_self().equalsIgnoreCase("Y")) {
                // The copy is offered only when the send-copy setting is "Y" in any case, and it
                // is addressed to the account's own email.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                emailIntent.setType("text/html");
                String start = list._myBirdSightingStartDateTime;
                Date dateObj = null;
                // The start time is expected in "yyyy-MM-dd HH:mm" form. On a parse failure the
                // subject leaves the date out.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    dateObj = curFormater.parse(start);


                } catch (Exception ex) {

                }
                // Subject example: location "Marsh" with a parsed start gives "BirdsEye-Marsh-"
                // followed by year, month and day. Date.getYear counts from 1900 and getMonth from
                // zero, hence the added 1900 and 1. No zero padding is applied, so month index 2
                // prints as "3".
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                //subject is built from the location name and the start date
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BirdsEye-" + (list._myCurrentLocationName != null ? list._myCurrentLocationName : "") + (dateObj != null ? "-" + (dateObj.getYear() + 1900) + "-" + (dateObj.getMonth() + 1) + "-" + (dateObj.getDate()) : ""));
                // The body is the shared bird list as HTML, turned into styled text by
                // Html.fromHtml.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(list.GetBirdListForSharing()));
                list.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }

            // The screen is finished only after MyBirdSightings and any mail chooser have been
            // started.
            list.finish();
        } else {
            // On failure the screen stays open and the submit button can be pressed again.
            list._btnSubmit.setEnabled(true);
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Any exception while updating the dialogs is printed and swallowed, which leaves _result
        // unchanged.
        try {


            if (values[0].equalsIgnoreCase("TIMEOUT")) {
                list.pdEnterBirdSighting.setMessage("Timeout in connecting to the server");
                _result = "ERROR";
            } else if (values[0].equalsIgnoreCase("SUBMITTING CHECKLIST")) {
                list.pdEnterBirdSighting.setMessage("BirdLog is submitting Checklist");
            } else if (values[0].equalsIgnoreCase("ERROR IN SUBMITTING CHECKLIST")) {

                // The last exception's message, when there is one, is appended to the alert text.
                String concat = "";
                if (lastException != null) {
                    concat = lastException.getMessage();
                }

                // The alert cannot be dismissed by back or an outside touch. Its OK button closes
                // it and also dismisses the progress dialog if that still exists.
                AlertDialog.Builder builder = new AlertDialog.Builder(list);
                builder.setMessage(
                        "Error submitting checklist: Please try again when internet is available " + concat)
                        .setCancelable(false)
                        .setNeutralButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (list.pdEnterBirdSighting != null) {
                                            list.pdEnterBirdSighting.dismiss();
                                        }
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                _result = "ERROR";

            } else if (values[0].equalsIgnoreCase("INVALID USER NAME OR PASSWORD,PLEASE CHECK IT BEFORE YOU SUBMIT")) {

                String concat = "";
                if (lastException != null) {
                    concat = lastException.getMessage();
                }

                list.pdEnterBirdSighting.setMessage("There was an unlnown error submitting your checklist to ebird.  Check your password and try resubmitting.");
                AlertDialog.Builder builder = new AlertDialog.Builder(list);
                builder.setMessage(
                        "Invalid username or password please check it before you submit." + concat)
                        .setCancelable(false)
                        .setNeutralButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        if (list.pdEnterBirdSighting != null) {
                                            list.pdEnterBirdSighting.dismiss();
                                        }
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                _result = "ERROR";

            } else if (values[0].equalsIgnoreCase("CAN'T CREAT CHECKLIST")) {
                // This failure only changes the progress text; no alert is shown.
                list.pdEnterBirdSighting.setMessage("Could not create your checklist file. Please try later");

                _result = "ERROR";
            } else if (values[0].equalsIgnoreCase("SUBMITTING CHECKLIST SUCCESSFULL")) {
                // This branch is the only one that sets SUCCESS, which is what lets onPostExecute
                // save and leave the screen.
                list.pdEnterBirdSighting.setMessage("Checklist submitted successfully");
                _result = "SUCCESS";
            } else if (values[0].equalsIgnoreCase("RESUBMITTING")) {
                list.pdEnterBirdSighting.setMessage("Resubmiting the checklist with confirmation");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
