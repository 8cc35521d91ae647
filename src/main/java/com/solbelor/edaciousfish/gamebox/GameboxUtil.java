/*
 * Asks the player for a name in a dialog and submits a score to the game box server in the
 * background, reporting the outcome through the handler of the ISubmitScore passed in. submit
 * shows the dialog prefilled with the last stored name, and a non-empty name leads to submiting.
 * That step needs the device IMEI, may create the user and store the name, and then posts the
 * score with the device language. The result arrives on that handler as SUBMIT_SUCCESSFUL, or as
 * SUBMIT_FAILED on any RpcException.
 */
package com.solbelor.edaciousfish.gamebox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.edaciousfish.R;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.ProgressableRunnable;
import com.solbelor.util.ProgressableTask;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.Locale;

public class GameboxUtil {

    /**
     * Preference key for the last name that was created on the server.
     */
    private static final String NAME         = "gamebox_name";

    private ISubmitScore        _iSubmitScore = null;

    public GameboxUtil(ISubmitScore iSubmitScore) {
        _iSubmitScore = iSubmitScore;
    }

    /**
     * Codes sent as empty messages to the ISubmitScore handler, whose receiver matches them
     * against msg.what.
     */
    public static final int SUBMIT_SUCCESSFUL = 999;
    public static final int SUBMIT_FAILED     = 998;

    /**
     * Static, so shared by all instances; each submission resets it to false and cancelling the
     * progress task sets it to true.
     */
    public static boolean   isTaskCanceled    = false;

    public void submit(final Context ctx, final int score) {
        LayoutInflater factory = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View textEntryView = factory.inflate(R.layout.gamebox_input_text, null);
        final EditText et = (EditText) textEntryView.findViewById(R.id.input);

        // Yields an empty string when no name is stored, which leaves the input blank.
        final String defaultName = DefaultPreferenceUtil.getString(ctx, NAME, "");
        if (StringUtil.isNotEmpty(defaultName)) {
            et.setText(defaultName);
        }

        new AlertDialog.Builder(ctx).setTitle(R.string.input_name).setView(textEntryView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String name = et.getText().toString();
                        if (StringUtil.isNotEmpty(name)) {
                            // Any name differing from the saved one, including a first name when
                            // none was saved, counts as a new user: it is created on the server,
                            // and stored once that succeeds, before submitting.
                            submiting(ctx, name, score, !defaultName.equals(name));
                        } else {
                            ToastUtil.alertShort(ctx, R.string.name_empty);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void submiting(final Context ctx, final String name, final int score,
            final boolean needCreateUser) {

        // Without an IMEI, nothing is sent and only a toast is shown.
        final String imei = AndroidUtil.getIMEI(ctx);

        if (StringUtil.isEmpty(imei)) {
            ToastUtil.alertShort(ctx, R.string.get_imei_error);
        } else {
            isTaskCanceled = false;
            ProgressableRunnable runnable = new ProgressableRunnable() {
                @Override
                public void run() {

                    try {
                        if (needCreateUser) {
                            GameBoxTransport.INSTANCE.createUser(imei, name);
                            // The name is stored only after createUser returns, so a failed
                            // creation keeps the old name, and the next submit tries to create the
                            // user again.
                            DefaultPreferenceUtil.setString(ctx, NAME, name);
                        }

                        // The language code of the current UI locale is sent along with the score.
                        Locale locale = ctx.getResources().getConfiguration().locale;
                        GameBoxTransport.INSTANCE.submitGameScores(name, "com.solbelor.edaciousfish",
                                score, locale.getLanguage());

                        _iSubmitScore.getHandler().sendEmptyMessage(SUBMIT_SUCCESSFUL);
                    } catch (RpcException e) {
                        // A failure in createUser also lands here, so in that case the score is
                        // never submitted.
                        _iSubmitScore.getHandler().sendEmptyMessage(SUBMIT_FAILED);
                    }
                }

                @Override
                public void onCancel() {
                    isTaskCanceled = true;
                }
            };

            ProgressableTask task = new ProgressableTask(ctx, runnable, R.string.submit,
                    R.string.submitting, R.string.cancel);
            task.start();
        }
    }
}
