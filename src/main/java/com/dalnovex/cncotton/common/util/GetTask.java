/*
 * Runs an HTTP GET off the UI thread behind a cancelable progress dialog, then posts the response
 * through MessageManager as a Command tagged with the caller's command id. execute expects
 * params[0] as the URL and params[2] as the id; params[1] is not read here but must still be
 * present.
 */
package com.dalnovex.cncotton.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalnovex.cncotton.common.messagequeue.Command;
import com.dalnovex.cncotton.common.messagequeue.MessageManager;

public class GetTask extends AsyncTask {
	
	ProgressDialog pdialog;
	
	int commandId = -1;
	
    public GetTask(Context context, String progressMessage) {  
        pdialog = new ProgressDialog(context,0);  
        pdialog.setMessage(progressMessage);   
        pdialog.setOnCancelListener(new DialogInterface.OnCancelListener(){  
            @Override  
            public void onCancel(DialogInterface dialog) {  
                // Cancelling the dialog cancels the task; AsyncTask then calls onCancelled instead
                // of onPostExecute, so no command is posted.
                GetTask.this.cancel(true);   
            }  
        });  
        pdialog.setCancelable(true);  
        pdialog.setMax(100);  
        pdialog.show();   
    }  
  
    @Override  
    protected void onPostExecute(Object result) {   
       Command command  = new Command();
       command.setCommandId(commandId);
       // The response is posted as a String, or null when the params were short or the id failed
       // to parse. PostTask and PutTask post the raw result object instead.
       command.setCommandData(result == null ? null : result.toString());
       MessageManager.postMessage(command);
       pdialog.dismiss();   
    }  

	@Override
	protected Object doInBackground(Object... params) {
		String result = null;
		try{
			if ( (params==null) || (params.length<3)){
				return result;
			}
			// Stays -1 when the id fails to parse. It is written on the worker thread and read
			// later in onPostExecute.
			commandId = Integer.parseInt(params[2].toString());
			result = HttpUtils.doGet(params[0].toString());
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
    
}
