/*
 * A picture grid over a caller-owned LocalMedia list, with a trailing add cell while fewer than
 * maxSize items are present. getItemCount and getItemViewType together place that cell at the
 * position equal to the list size. Media cells load a thumbnail through Glide and show a duration
 * label for video or audio. Each media cell removes itself through its delete button and forwards
 * taps to the item click listener.
 */
package www.romateck.com.x.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

import www.romateck.com.x.R;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter
        .ViewHolder> {
    /**
     * The limit at which the add cell disappears. With maxSize 9 and 3 items the grid has 4 cells;
     * with 9 items it has 9.
     */
    private int maxSize;
    private LayoutInflater inflater;
    private List<LocalMedia> mData;

    private OnItemClickListener itemClickListener;

    /**
     * The list is held by reference, not copied; delete removes items from it.
     */
    public GridImageAdapter(Context context, List<LocalMedia> data, int maxSize) {
        this.inflater = LayoutInflater.from(context);
        this.mData = data;
        this.maxSize = maxSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView tv_duration;
        ImageView btnDelete;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.fiv);
            btnDelete = (ImageView) view.findViewById(R.id.iv_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * True only for the slot just past the last media item.
     */
    private boolean isAddPosition(int position) {
        return position == mData.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //少于最大张数，显示继续添加的图标
        if (getItemViewType(position) == 1) {
            holder.picture.setImageResource(R.drawable.ic_add_image);
            holder.picture.setOnClickListener(view -> {
                throw new NullPointerException();
            });

            holder.btnDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.btnDelete.setVisibility(View.VISIBLE);
            final ViewHolder adapter = holder;
            // The holder, not the bound position, is passed so that delete can read its current
            // adapter position.
            holder.btnDelete.setOnClickListener(view -> delete(adapter));
            LocalMedia media = mData.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                // A missing entry or empty path leaves this cell's image, duration label and tap
                // handler as an earlier bind set them.
                return;
            }
            final int chooseModel = media.getChooseModel();
            String path = "";
            // A cut but uncompressed item uses the cut path, any compressed item uses the
            // compressed path, and every other item uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else {
                // 原图,压缩,裁剪后压缩
                path = media.isCompressed() || (media.isCut()
                        && media.isCompressed())
                        ? media.getCompressPath()
                        : media.getPath();
            }
            // 图片
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.picture.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // Only an untouched original whose path is a content address is loaded as a Uri;
                // cut or compressed outputs are loaded as plain path strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                                ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.picture);
            }

            long duration = media.getDuration();
            // Video mime types show the duration label; the next branch also makes it visible for
            // audio and gives it the audio icon.
            holder.tv_duration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.tv_duration.setVisibility(View.VISIBLE);
                holder.tv_duration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tv_duration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            // The duration text is set on every media cell, even where the label stays hidden.
            holder.tv_duration.setText(DateUtils.formatDurationTime(duration));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    // Reads the position at click time, since deletions can shift it after
                    // binding.
                    int adapterPosition = adapter.getAdapterPosition();
                    itemClickListener.onItemClick(view, adapterPosition);
                });
            }
        }
    }

    private void delete(ViewHolder adapter) {
        int position = adapter.getAdapterPosition();
        // Skips a holder that has already been removed, which has NO_POSITION, or a position past
        // the list end, as a quick second tap could produce.
        if (position != RecyclerView.NO_POSITION && mData.size() > position) {
            mData.remove(position);
            notifyItemRemoved(position);
            // Rebinds the cells after the removed one so their positions, handlers and the add
            // cell match the shortened list.
            notifyItemRangeChanged(position, mData.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        // One layout serves both view types; only onBindViewHolder tells them apart.
        view = inflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mData.size() < maxSize) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the add cell and type 2 a media cell.
        return isAddPosition(position) ? 1 : 2;
    }
}
