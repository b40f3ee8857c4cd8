package chat.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

/**
 * A message time as a conversation list shows it: the time of day today, else the date.
 */
public class TimeFormat {
    private final Context mContext;
    private final long mTime;

    public TimeFormat(Context context, long time) {
        mContext = context;
        mTime = time;
    }

    public String getTime() {
        if (DateUtils.isToday(mTime)) {
            return DateFormat.getTimeFormat(mContext).format(mTime);
        }
        return DateFormat.getDateFormat(mContext).format(mTime);
    }
}
