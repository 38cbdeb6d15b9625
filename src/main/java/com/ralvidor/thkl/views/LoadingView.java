/*
 * Loading screen: shows a horizontal progress dialog that cannot be cancelled while the
 * LoadingModel works through its steps, and starts that loading when the screen is created. The
 * model's step count and step total reach the dialog through updateStepCount and updateStepTotal,
 * each posted to m_Handler. The dialog is dismissed on pause and shown again on resume.
 */
package com.ralvidor.thkl.views;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.ralvidor.R;
import com.ralvidor.thkl.model.LoadingModel;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.utils.MessageManager;
import com.ralvidor.thkl.views.interfaces.LoadingViewInterface;
import com.ralvidor.view.MyView;

public class LoadingView extends MyView implements LoadingViewInterface {
    private ProgressDialog m_ProgressDialog;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.thkl_loading_view);
        m_ProgressDialog = new ProgressDialog(this);
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_bar);
        m_ProgressDialog.setProgressDrawable(progressDrawable);
        // Not cancelable, so the back key cannot close it while loading runs.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
        ((LoadingModel)m_Model).startLoading();
    }

    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, connects with the model as the argument to the network manager and
        // turns message processing off.
        NetworkManager.getInstance().connect((LoadingModel)m_Model);
        MessageManager.getInstance().allowProcessing(false);
        // onPause dismisses the progress dialog, so each resume shows it again.
        m_ProgressDialog.show();
    }

    public void onPause() {
        m_ProgressDialog.dismiss();

        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        m_ProgressDialog = null;
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posted rather than applied inline, so a model working on another thread can call it; the
     * count is read when the runnable runs, not at call time.
     */
    public void updateStepCount() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                m_ProgressDialog.setProgress(((LoadingModel)m_Model).getStepCount());
            }
        } );
    }

    public void updateStepTotal() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Sets the bar's maximum from the model's step total, which is likewise read when
                // the posted runnable runs.
                m_ProgressDialog.setMax(((LoadingModel)m_Model).getStepTotal());
            }
        } );
    }
}
