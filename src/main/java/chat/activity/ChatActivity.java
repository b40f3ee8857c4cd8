/*
 * Shows one peer conversation through JMessage and sends text into it. onCreate looks up the
 * conversation for the target id and app key, creates it when the lookup returns null, and backs a
 * ListView with the conversation's messages through an ArrayAdapter. The send button runs
 * sendText. sendText builds a text message and sends it, and the message joins the list only after
 * the send callback reports success.
 */
package chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import chat.utils.TimeFormat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.jaldedex.childfolio.R;

/**
 * A single conversation (extras targetId, targetAppKey, conv_title): its text messages and a box
 * that sends one.
 */
public class ChatActivity extends Activity {
    /**
     * Never null after onCreate, because a missing conversation is created there, so sendText can
     * use it without a check.
     */
    private Conversation mConv;
    private ArrayAdapter<Message> mAdapter;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        ((TextView) findViewById(R.id.chat_title_tv)).setText(getIntent().getStringExtra("conv_title"));
        // Looks up an existing conversation first, so reopening a chat shows its history instead
        // of starting a new one.
        mConv = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        mInput = (EditText) findViewById(R.id.chat_input_et);
        // The adapter starts from the conversation's messages at open time; later rows appear only
        // through mAdapter.add in sendText.
        mAdapter = new ArrayAdapter<Message>(this, R.layout.item_chat_message, R.id.chat_msg_tv, mConv.getAllMessage()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_chat_message and fills chat_msg_tv with
                // the item's toString(); the next lines overwrite that with the real text and
                // time.
                View row = super.getView(position, convertView, parent);
                Message message = getItem(position);
                ((TextView) row.findViewById(R.id.chat_msg_tv)).setText(message.getContent() instanceof TextContent
                        ? ((TextContent) message.getContent()).getText() : "");
                ((TextView) row.findViewById(R.id.chat_msg_time_tv)).setText(new TimeFormat(getContext(), message.getCreateTime()).getTime());
                return row;
            }
        };
        ((ListView) findViewById(R.id.chat_msg_lv)).setAdapter(mAdapter);
        findViewById(R.id.chat_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    /**
     * Runs on the send button. Empty or whitespace-only input is ignored, so for example "   "
     * sends nothing.
     */
    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final Message message = mConv.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // A responseCode of 0 is taken as success: the message is added to the list and
                // the box cleared. On any other code the text stays in the box so it can be sent
                // again, and the server's message is shown.
                if (responseCode == 0) {
                    mAdapter.add(message);
                    mInput.setText("");
                } else {
                    Toast.makeText(ChatActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sending starts only after the callback is attached, so the callback is in place for the
        // result.
        JMessageClient.sendMessage(message);
    }
}
