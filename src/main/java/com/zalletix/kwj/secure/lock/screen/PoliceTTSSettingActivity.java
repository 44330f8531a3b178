/*
 * Screen where the user either turns the spoken police message off or enters the text to be
 * spoken. On creation it reads the stored enabled flag and text and checks the matching radio
 * button. When the message is disabled, it also hides the tip, text box and preview button.
 * Tapping a row switches the radio buttons and the visibility of those three views, but nothing is
 * stored until the OK selector in the custom action bar is pressed. A TextToSpeech engine created
 * in onCreate speaks the preview and is stopped and shut down in onDestroy.
 */
package com.zalletix.kwj.secure.lock.screen;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.bugsense.trace.BugSenseHandler;
import com.zalletix.kwj.secure.lock.screen.utils.SLSPreferencesUtils;

//경찰 TTS 음성 설정
public class PoliceTTSSettingActivity extends SherlockActivity implements TextToSpeech.OnInitListener{

    private RelativeLayout none_panel, user_panel;
    private RadioButton none, user;
    private TextView tip;
    private EditText user_editText;
    private Button preview_listen;
    
    private TextToSpeech tts;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
        setContentView(R.layout.police_tts_setting_activity);
        
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        
        tts = new TextToSpeech(getApplicationContext(), this);
        
        none_panel = (RelativeLayout)findViewById(R.id.police_tts_setting_activity_none_RELATIVELAYOUT);
        user_panel = (RelativeLayout)findViewById(R.id.police_tts_setting_activity_user_RELATIVELAYOUT);
        none = (RadioButton)findViewById(R.id.police_tts_setting_activity_none_RADIOBUTTON);
        user = (RadioButton)findViewById(R.id.police_tts_setting_activity_user_RADIOBUTTON);
        tip = (TextView)findViewById(R.id.police_tts_setting_activity_tip_TEXTVIEW);
        user_editText = (EditText)findViewById(R.id.police_tts_setting_activity_EDITTEXT);
        preview_listen = (Button)findViewById(R.id.police_tts_setting_activity_prelisten_BUTTON);
        
        // The stored text is loaded even when the feature is off, so switching to the user row
        // shows the previously saved message.
        user_editText.setText(SLSPreferencesUtils.PolicePref.getPoliceTTSText(getApplicationContext()));
        
        //default 값
        if(SLSPreferencesUtils.PolicePref.getPoliceTTSEnabled(getApplicationContext())){
            none.setChecked(false);
            user.setChecked(true);
        } else{
            none.setChecked(true);
            user.setChecked(false);
            
            // INVISIBLE rather than GONE keeps the hidden views' layout space, so the screen does
            // not shift when the user row is chosen.
            tip.setVisibility(View.INVISIBLE);
            user_editText.setVisibility(View.INVISIBLE);
            preview_listen.setVisibility(View.INVISIBLE);
        }
        
        View actionView = View.inflate(getApplicationContext(), R.layout.police_tts_setting_actionbar, null);
        RelativeLayout actionBarMainSelector = (RelativeLayout)actionView.findViewById(R.id.police_tts_setting_actionbar_mainSelector_RELATIVELAYOUT);
        RelativeLayout actionBarOKSelector = (RelativeLayout)actionView.findViewById(R.id.police_tts_setting_actionbar_okselector_RELATIVELAYOUT);
        
        actionBarMainSelector.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // The back selector closes without saving, discarding any radio or text changes
                // made on this screen.
                finish();
            }
        });
        
        actionBarOKSelector.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Choosing none stores only the disabled flag and leaves the saved text untouched.
                // With the user row chosen and empty text, the tap does nothing and the screen
                // stays open. Otherwise the flag and the text are both stored before closing.
                if(none.isChecked()){
                    SLSPreferencesUtils.PolicePref.setPoliceTTSEnabled(getApplicationContext(), false);
                    finish();
                } else{
                    if(user_editText.getText().length() > 0){
                        SLSPreferencesUtils.PolicePref.setPoliceTTSEnabled(getApplicationContext(), true);
                        SLSPreferencesUtils.PolicePref.setPoliceTTSText(getApplicationContext(), user_editText.getText().toString());
                        finish();
                    }
                }
            }
        });
        
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(actionView);
        
        user_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Radio states are set by hand in both row listeners, so exactly one is checked
                // after any row tap.
                none.setChecked(false);
                user.setChecked(true);
                
                tip.setVisibility(View.VISIBLE);
                user_editText.setVisibility(View.VISIBLE);
                preview_listen.setVisibility(View.VISIBLE);
            }
        });
        
        none_panel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                none.setChecked(true);
                user.setChecked(false);
                
                tip.setVisibility(View.INVISIBLE);
                user_editText.setVisibility(View.INVISIBLE);
                preview_listen.setVisibility(View.INVISIBLE);
            }
        });
        
        preview_listen.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(user_editText.getText().length() > 0){
                    // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the
                    // preview instead of queueing it. Empty text is ignored.
                    tts.speak(user_editText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish(), matching the pattern settings
        // screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onInit(int status) {}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop halts any preview in progress; shutdown then releases the engine, which must not be
        // used afterward.
        tts.stop();
        tts.shutdown();
    }
}
