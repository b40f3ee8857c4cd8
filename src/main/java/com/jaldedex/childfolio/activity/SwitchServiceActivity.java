/*
 * First-run screen for choosing the server region. Either button records the choice in memory and
 * in preferences, and marks first use as done. It then stores a language derived from the device
 * locale, applies that language, opens the login screen and closes itself. Pressing back exits the
 * app instead.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.Locale;

public class SwitchServiceActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields by view id; they must be bound before the listeners below are
     * attached.
     */
    @BindView(R.id.btn_china)
    Button btn_china;

    @BindView(R.id.btn_international)
    Button btn_international;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btn_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchService(true);
            }
        });

        btn_international.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchService(false);
            }
        });
    }

    private void switchService(boolean isCn){
        // The in-memory flag is changed along with the stored one, so code running in this
        // process, such as StudioNewWindowActivity's env, sees the new server at once.
        CFConstant.isUSServer = !isCn;
        SpHandler.getInstance(getContext()).putBoolean("isus_server", !isCn);
        SpHandler.getInstance(getContext()).putBoolean("first_use", false);
        // The language is written and applied before LoginActivity is started.
        changeAppLanguage();
        startActivity(new Intent(getContext(), LoginActivity.class));
        finish();
    }

    private void changeAppLanguage() {
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;
        // Any locale whose language code contains "zh" stores 1, and every other locale stores 0;
        // e.g. zh_TW gives 1 and en_US gives 0.
        if (!locale.equals(Locale.SIMPLIFIED_CHINESE)
                && !locale.equals(Locale.CHINA)
                && !locale.getLanguage().equals("zh")
                && !locale.getLanguage().contains("zh"))
            SpHandler.getInstance(getContext()).putInteger("language", 0);
        else
            SpHandler.getInstance(getContext()).putInteger("language", 1);
        ComUtils.setLanguageEnvironment(getContext(), SwitchServiceActivity.this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_switch_service;
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app rather than returning to a previous screen.
        ActivityManager.getInstance().AppExit();
    }
}
