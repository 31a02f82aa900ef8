/*
 * Shows a fixed block of help text: initData builds one English question-and-answer string and
 * puts it into the TextView that bindUI looks up.
 */
package www.romateck.com.u.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.thl.mvp.mvp.XActivity;

public class FaqActivity extends XActivity {

    /**
     * Assigned in bindUI and written in initData, so initData depends on bindUI having run first.
     */
    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The blank lines between questions and answers come from the doubled newline escapes; the
        // text is built in code rather than taken from string resources.
        String message = "Frequently Asked Questions\n\n" +
                "Q: What types of remotes can be learned?\n\n"+
                "The learning feature is only applicable to remotes that are using infrared signal. "+
                "Other types of remotes such as Bluetooth, WIFI or IP remotes are note supported.\n\n"+

                "Q: Why the remote still doesn't work after it has successfully learned?\n\n"+
                "During the learning process, please make sure:\n\n"+
                "1. The U1&U2 remote and the original remote are placed in head to head position on a flat surface,"+
                " with 1 inch apart from each other.\n\n" +

                "2. Try to keep the remotes still during learning process\n\n"+

                "3. Hold the to-be-learned button for more than 1 second to ensure successful signal transmission \n\n";

        messageView.setText(message);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Looks up tv_msg in the layout returned by getLayoutId, after the base class has handled
        // the root view.
        messageView = findViewById(R.id.tv_msg);
    }
}
