/*
 * Lets the user pick one icon from a four-column grid filled with IconLookup's icon list. Tapping
 * an icon returns it to the caller under the "IconBean" extra with result code 1005 and closes the
 * screen.
 */
package www.romateck.com.x.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hub.IconLookup;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.IconBean;
import www.romateck.com.x.ui.adapter.IconsAdpter;

/**
 * 添加图标
 */
public class ChooseIconActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private IconsAdpter iconsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_icons;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_choose_icon;
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        iconsAdapter = new IconsAdpter(this);

        recyclerView.setHasFixedSize(true);
        // Four columns per row, despite the variable name.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(iconsAdapter);
        // Each tap ends the screen. The chosen bean goes back under the "IconBean" extra, and the
        // caller tells this result apart by code 1005.
        iconsAdapter.setListener(new IconsAdpter.OnIconClickListener() {
            @Override
            public void onIconClick(IconBean device) {
                Intent intent = new Intent();
                intent.putExtra("IconBean", device);
                setResult(1005, intent);
                finish();
            }
        });
        // The adapter is filled once here; nothing in this screen reloads it later.
        iconsAdapter.setData(IconLookup.getIconList());

    }

    @Override
    public void onClick(View view) {
    }
}
