/*
 * Settings screen with three checkboxes, for background music, sound effects and vibration. Each
 * box starts from its preference, which defaults to on, and changes are held only in the fields.
 * Pressing OK hands the three values to BgMusicManager, SoundManager and VibrateManager and closes
 * the screen; leaving by any other route applies nothing.
 */
package com.solbelor.edaciousfish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solbelor.edaciousfish.effect.BgMusicManager;
import com.solbelor.edaciousfish.effect.SoundManager;
import com.solbelor.edaciousfish.effect.VibrateManager;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class GameSetting extends Activity
{
    private boolean   isBgMusicOn;
    private boolean   isEffectMusicOn;
    private boolean   isVibrationOn;
    private CheckBox _cbBgMusic;
    private CheckBox _cbEffectMusic;
    private CheckBox _cbVibration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting);
        init();
    }

    private void init() {
        Button btnOk = (Button)findViewById(R.id.btnOk);
        btnOk.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        savePreference(GameSetting.this);
                        finish();
                    }
                });


        _cbBgMusic = (CheckBox) findViewById(R.id.cbBgMusic);
        _cbEffectMusic = (CheckBox)findViewById(R.id.cbEffectMusic);
        _cbVibration = (CheckBox)findViewById(R.id.cbVibration);
        // Preferences are read before the boxes are set. A box is touched only when its value is
        // false, so otherwise its checked state is the one from the layout.
        getPreference(this);
        if(!isBgMusicOn){
            _cbBgMusic.setChecked(false);
        }
        if(!isEffectMusicOn){
            _cbEffectMusic.setChecked(false);
        }
        if(!isVibrationOn){
            _cbVibration.setChecked(false);
        }
        
        // Listeners are attached after the initial setChecked calls, so those calls never reach
        // the fields, which already hold the same values.
        _cbBgMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isBgMusicOn = isChecked;
            }
         });
        _cbEffectMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               isEffectMusicOn = isChecked;
            }
         });
        _cbVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVibrationOn = isChecked;
            }
         });
        
    }
    
    private void getPreference(Context context){
        isBgMusicOn = DefaultPreferenceUtil.getBoolean(context, "isBgMusicOn", true);
        isEffectMusicOn = DefaultPreferenceUtil.getBoolean(context, "isEffectMusicOn",
                true);
        isVibrationOn = DefaultPreferenceUtil.getBoolean(context, "isVibrationOn", true);
       
    }
    
    /**
     * Passes the current field values to the three managers; a box never toggled passes back the
     * value it was loaded with.
     */
    private void savePreference(Context context){
        BgMusicManager.setEnablePlay(isBgMusicOn);
        SoundManager.setEnablePlay(isEffectMusicOn);
        VibrateManager.setVibrate(isVibrationOn);
    }
}
