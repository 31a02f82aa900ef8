/*
 * Shows every icon from IconCatalog in a four-column grid and returns the tapped one to the screen
 * that opened it. A tap puts the IconBean into the result intent under the key "IconBean", sets
 * result code 1005 and finishes. The caller must start this screen for a result and check for that
 * code, as BRemoteAddActivity does with request code 1001.
 */
package www.romateck.com.u.ui.activity.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.IconCatalog;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.IconBean;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class ChooseIconActivity extends TActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private IconsAdpter adapter;

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new IconsAdpter(this);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The catalog is set once when the UI is bound, and nothing in this screen filters or
        // reloads it.
        adapter.setData(IconCatalog.allIcons());
    }

    public class IconsAdpter extends SingleAdapter<IconBean> {
        public IconsAdpter(Context context) {
            super(context, R.layout.item_icon);
        }

        @Override
        protected void bindData(SuperViewHolder holder, final IconBean icon, int position) {
            super.bindData(holder, icon, position);
            ImageView imageView = (ImageView) holder.findView(R.id.iv_icon);
            // icon.icon is used as a drawable resource id and passed straight to setImageResource.
            imageView.setImageResource(icon.icon);
            // The listener captures this row's icon through the final parameter. Each bind
            // installs a new listener, so a recycled cell returns the icon it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Return the picked icon to the caller with result code 1005
                    Intent intent = new Intent();
                    intent.putExtra("IconBean", icon);
                    setResult(1005, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public int getActivityTitle() {
        return R.string.u_choose_icon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icons;
    }

    @Override
    public void onClick(View view) {
    }
}
