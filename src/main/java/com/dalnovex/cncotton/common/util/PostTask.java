/*
 * Runs an HTTP POST off the UI thread behind a cancelable progress dialog, then posts the raw
 * result to MessageManager as a Command with the caller's id. execute takes the URL, the body
 * string and the command id as params[0] to params[2].
 */
package com.dalnovex.cncotton.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dalnovex.cncotton.common.messagequeue.Command;
import com.dalnovex.cncotton.common.messagequeue.MessageManager;

public class PostTask extends AsyncTask {
	
	ProgressDialog pdialog;
	
	int commandId = -1;
	
    public PostTask(Context context, String progressMessage) {  
        pdialog = new ProgressDialog(context,0);   
        pdialog.setMessage(progressMessage);   
        pdialog.setOnCancelListener(new DialogInterface.OnCancelListener(){  
            @Override  
            public void onCancel(DialogInterface dialog) {  
                // Cancelling stops the task, and AsyncTask then skips onPostExecute, so nothing is
                // posted.
                PostTask.this.cancel(true);   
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
       // Null when fewer than three params were given or the id failed to parse; an empty string
       // when the request itself failed.
       command.setCommandData(result);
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
			commandId = Integer.parseInt(params[2].toString());
			result = HttpUtils.doPost(params[0].toString(), params[1].toString());
		} catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
    
}
