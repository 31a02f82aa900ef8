/*
 * Lets the user edit a device name of at most 13 characters and returns it to the caller with
 * result 101 under the "name" extra. The incoming name fills the field, a text watcher turns the
 * Done menu on only for 1 to 13 characters, and tapping Done finishes with the field's text.
 */
package www.romateck.com.u.ui.activity.edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import www.romateck.com.u.R;
import www.thl.com.utils.KeyboardUtils;
import www.thl.mvp.base.DigitsKeyUtils;
import www.thl.mvp.mvp.XActivity;

public class ModifyNameActivity extends XActivity implements View.OnClickListener {

    private TextView rightMenu;
    private EditText nameInput;

    @Override
    public int getActivityTitle() {
        return R.string.modify_name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        rightMenu = findViewById(R.id.tv_right_menu);
        nameInput = findViewById(R.id.et_search);
        rightMenu.setOnClickListener(this);
        DigitsKeyUtils.digits(nameInput, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // names longer than 13 characters are only shown as a hint
            String stringExtra = intent.getStringExtra("name");
            // For example, a 14-character name like "ABCDEFGHIJKLMN" becomes a hint with Done
            // disabled, so the field starts empty, while a 13-character name is placed as editable
            // text.
            if(stringExtra.length()>13){
                nameInput.setHint(stringExtra+"");
                rightMenu.setEnabled(false);
            }else{
                nameInput.setText(stringExtra + "");
            }
        }
        // Gray is only a color: for a short name Done stays enabled while gray until the first
        // edit sets both color and enabled state.
        rightMenu.setText("Done");
        rightMenu.setTextColor(Color.GRAY);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or more than 13 characters disables Done; typing a 14th character
                // shows the limit message, and deleting it enables Done again.
                if (TextUtils.isEmpty(s.toString())) {
                    rightMenu.setEnabled(false);
                    rightMenu.setTextColor(Color.GRAY);
                } else if (s.length() > 13) {
                    showShort("" + getString(R.string.input_characters_should_not_be_greater_than_13));
                    rightMenu.setEnabled(false);
                    rightMenu.setTextColor(Color.GRAY);
                } else {
                    rightMenu.setEnabled(true);
                    rightMenu.setTextColor(ContextCompat.getColor(context, R.color.blue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard opens as soon as setup ends, so typing can start at once.
        KeyboardUtils.showSoftInput(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The text is returned as typed, with no trim or length check here; the watcher disabling
        // Done is what limits the length.
        intent.putExtra("name", nameInput.getText().toString() + "");
        setResult(101, intent);
        finish();
    }

    @Override
    protected int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_search};
    }
}
