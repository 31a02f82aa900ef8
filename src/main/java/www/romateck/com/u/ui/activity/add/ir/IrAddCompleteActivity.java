/*
 * Shows the last step of adding an infrared device. While the screen is bound it hides the back
 * button and unwinds the activity stack to the main screen plus itself. The commit button then
 * returns to MainActivity.
 */
package www.romateck.com.u.ui.activity.add.ir;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.mvp.base.XActivityTack;

public class IrAddCompleteActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_complete;
    }

    @Override
    public int getActivityTitle() {
        return R.string.t_add_device;
    }

    @Override
    public void bindUI(View rootView) {
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        TextView btnCommit = findViewById(R.id.btn_commit);

        btnCommit.setOnClickListener(this);
        List<Class<?>> lists = new ArrayList<>();
        lists.add(MainActivity.class);
        lists.add(IrAddCompleteActivity.class);
        // The list holds MainActivity and this class, so finishToActivity keeps both. The
        // single-class call in onClick later targets MainActivity alone.
        XActivityTack.tack.finishToActivity(lists);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            XActivityTack.tack.finishToActivity(MainActivity.class);
        }
    }
}
