package www.romateck.com.u1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import www.thl.mvp.base.XActivityTack;

/**
 * The launcher: the user picks the product, U (Bluetooth remote) or X (Wi-Fi hub). The modules
 * come back here through chooseproduct:// (switch product) and rainmaker:// (after logout or
 * account deletion).
 */
public class ChooseProductActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u1_activity_choose_product);
        findViewById(R.id.iv_u1).setOnClickListener(this);
        findViewById(R.id.iv_x1).setOnClickListener(this);
        backToChooser(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        backToChooser(intent);
    }

    /**
     * A module that fires a deep link does not finish its own screens, so they are closed here.
     */
    private void backToChooser(Intent intent) {
        if (intent.getData() != null) {
            XActivityTack.tack.finishUnActivity(ChooseProductActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_u1) {
            intent.setClassName(this, "www.romateck.com.u.ConnectActivity");
        } else {
            intent.setClassName(this, "www.romateck.com.x.ui.activity.ConnectX1Activity");
        }
        startActivity(intent);
    }
}
