/*
 * Callback that SuperAdapter runs in onBindViewHolder to write a row's data into its holder.
 */
package www.thl.mvp.superadapter;

import android.content.Context;

//创建一个ItemBinder接口用于绑定数据
public interface ItemBinder<T> {
    void bind(Context context, SuperViewHolder holder, T data, int position);
}
