/*
 * Limits message sending to 30 counted sends per one-minute window and shows a toast when the
 * limit is reached.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.widget.Toast;

import com.jaldedex.childfolio.R;

import java.util.Date;

public class SendMessageUtil {

    private static Context mContext;
    private Date mStartDate;
    private Date mCurDate;

    /**
     * The count and the limit are static, so every instance shares them, while each instance keeps
     * its own window start.
     */
    private static int mCurrentMessageCount;
    private static int mMessageLimit = 30;

    public SendMessageUtil(Context context) {
        mContext = context;
    }

    public void sendSuccess() {
        mCurrentMessageCount++;
    }

    public boolean getTimer() {
        if(mStartDate == null) {
            mStartDate = new Date(System.currentTimeMillis());
        }
        mCurDate = new Date(System.currentTimeMillis());
        // Inside 60000 ms of the window start, 30 prior sendSuccess calls make this return false;
        // once the window has passed, it restarts the window, resets the count and returns true.
        if(mCurDate.getTime()- mStartDate.getTime() < 60000) {
            if(mCurrentMessageCount >= mMessageLimit) {
                Toast.makeText(mContext, mContext.getString(R.string.send_message_limit), Toast.LENGTH_LONG).show();
                return false;
            } else {
                return true;
            }
        } else {
            mStartDate = new Date(System.currentTimeMillis());
            mCurrentMessageCount = 0;
            return true;
        }
    }



}
