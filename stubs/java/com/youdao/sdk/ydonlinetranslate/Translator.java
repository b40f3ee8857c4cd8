// Stand-in for the Youdao online translator: it can't reach Youdao, so it translates word by word
// from the small English-Chinese list below, and says so when a word isn't on it.
package com.youdao.sdk.ydonlinetranslate;

import android.os.Handler;
import android.os.Looper;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Translator {
    /** English and Chinese, a pair a line. */
    private static final String[][] WORDS = {
            {"good", "好"}, {"great", "很棒"}, {"very", "非常"}, {"nice", "不错"}, {"thanks", "谢谢"},
            {"love", "爱"}, {"story", "故事"}, {"play", "玩"}, {"happy", "开心"}, {"today", "今天"},
            {"child", "孩子"}, {"class", "班级"}, {"teacher", "老师"}, {"lovely", "可爱"}, {"well", "好"},
            {"done", "做得"}, {"he", "他"}, {"she", "她"}, {"it", "它"}, {"loved", "喜欢"},
    };
    private final TranslateParameters parameters;

    private Translator(TranslateParameters parameters) {
        this.parameters = parameters;
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator(parameters);
    }

    /**
     * Answers on the main thread: the translation, or none (with the missing word in the input
     * passed back) when a word isn't on the list.
     */
    public void lookup(final String input, final String requestId, final TranslateListener listener) {
        boolean fromEnglish = parameters == null || parameters.from() != Language.CHINESE;
        Map<String, String> words = new HashMap<>();
        for (String[] pair : WORDS) {
            words.put(fromEnglish ? pair[0] : pair[1], fromEnglish ? pair[1] : pair[0]);
        }
        StringBuilder out = new StringBuilder();
        String missing = null;
        String text = input.trim().toLowerCase().replaceAll("[^\\p{L}\\s]", "");
        if (fromEnglish) {
            for (String word : text.split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                String translated = words.get(word);
                if (translated == null) {
                    missing = word;
                    break;
                }
                out.append(translated);
            }
        } else {
            // Chinese has no spaces: the longest listed word at each place
            text = text.replaceAll("\\s", "");
            for (int i = 0; i < text.length() && missing == null; ) {
                int end = text.length();
                while (end > i && !words.containsKey(text.substring(i, end))) {
                    end--;
                }
                if (end == i) {
                    missing = text.substring(i, i + 1);
                } else {
                    out.append(out.length() > 0 ? " " : "").append(words.get(text.substring(i, end)));
                    i = end;
                }
            }
        }
        final List<String> translations = missing == null ? Collections.singletonList(out.toString()) : new ArrayList<String>();
        final String answeredInput = missing == null ? input : "Not on the stand-in's word list: " + missing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new Translate(translations), answeredInput, requestId);
            }
        });
    }
}
