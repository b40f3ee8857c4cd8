package com.jaldedex.childfolio.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import androidx.work.WorkInfo;

import com.jaldedex.childfolio.event.MomentUploadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/**
 * The moments list's link to the upload queue: when the upload service reports the queue done
 * (MomentUploadEvent false), getEndWorkInfo gives a finished piece of work.
 */
public class MomentIndexViewModel extends ViewModel {
    private final MutableLiveData<List<WorkInfo>> mEndWorkInfo = new MutableLiveData<>();

    public MomentIndexViewModel() {
        EventBus.getDefault().register(this);
    }

    public LiveData<List<WorkInfo>> getEndWorkInfo() {
        return mEndWorkInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event) {
        if (!event.isUpload) {
            mEndWorkInfo.setValue(Collections.singletonList(new WorkInfo(WorkInfo.State.SUCCEEDED)));
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
