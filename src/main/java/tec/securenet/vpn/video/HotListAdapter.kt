/*
 * Supplies ViewPager2 with one fragment per VideoItem: type 0 becomes a PlayFragment for that
 * item, and any other type becomes a BannerAdFragment. Page ids come from each item's hashCode.
 * createIds records the id of every page fragment created, and containsItem reports only those
 * ids, so FragmentStateAdapter keeps a fragment only while its id is still recorded. refreshData
 * and clearData empty the record along with the data, deleteItem removes one id, and addMore
 * appends without touching it. Each mutator edits dataList and then notifies the pager.
 */
package tec.securenet.vpn.video

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import tec.securenet.vpn.video.bean.VideoItem

class HotListAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Filled only by createFragment. A page created twice adds its id twice, and ArrayList.remove
     * in deleteItem drops only the first match.
     */
    val createIds = ArrayList<Long>()

    var dataList = mutableListOf<VideoItem>()

    /**
     * 获取数据列表的大小。
     *
     * @return 数据列表中的元素数量。
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * 创建指定位置的Fragment对象。
     *
     * @param position 当前项的位置索引
     * @return 返回对应位置的Fragment对象
     */
    override fun createFragment(position: Int): Fragment {
        createIds.add(getItemId(position))
        // The item is passed only to the play page; ad pages are built without it.
        return if (dataList[position].type == 0) {
            PlayFragment.newInstance(dataList[position])
        } else {
            BannerAdFragment.newInstance()
        }
    }

    /**
     * 获取指定位置的项目的唯一ID。
     *
     * @param position 项目的位置（从0开始）
     * @return 指定位置的项目的唯一ID
     */
    override fun getItemId(position: Int): Long {
        // In range, the id is the item's hashCode widened to Long. Out of range, the position
        // itself is returned, so position 5 on a 3-item list gives 5.
        if (position >= 0 && position < dataList.size) {
            // 返回该元素对应的唯一ID
            return dataList[position].hashCode().toLong()
        }
        return position.toLong()
    }

    /**
     * 判断是否包含指定的项。
     *
     * @param itemId 项的唯一标识符
     * @return 如果包含指定的项，则返回true；否则返回false
     */
    override fun containsItem(itemId: Long): Boolean {
        // FragmentStateAdapter asks this after data changes to decide whether a saved fragment for
        // an id still belongs. Once createIds is cleared, every existing page fragment counts as
        // gone.
        return createIds.contains(itemId)
    }

    /**
     * 当适配器附加到 RecyclerView 时调用
     *
     * @param recyclerView 附加到的 RecyclerView
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        Log.e("HotListAdapter", "onAttachedToRecyclerView------")
    }

    /**
     * 将传入的视频列表添加到当前数据列表，并在最后通知数据集发生改变。
     *
     * @param list 需要添加的视频列表
     */
    fun addMore(list: MutableList<VideoItem>) {
        // New items go after the current ones, so positions and ids of pages already shown stay
        // the same.
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 删除指定的视频项 adapter
     *
     * @param videoItem 需要删除的视频项
     */
    fun deleteItem(videoItem: VideoItem) {
        // The index is taken before removal, because afterwards the item can no longer be found.
        val index = dataList.indexOf(videoItem)
        // Uses the same hashCode-to-Long rule as getItemId, so containsItem stops reporting this
        // page.
        createIds.remove(videoItem.hashCode().toLong())
        dataList.remove(videoItem)
        notifyItemRemoved(index)
    }

    /**
     * 刷新数据列表。
     *
     * @param list 新的数据列表
     */
    fun refreshData(list: MutableList<VideoItem>) {
        // Clearing the ids first makes containsItem reject every old page, so pages are rebuilt
        // for the new list.
        createIds.clear()
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 更新数据列表。
     *
     * @param list 新的数据列表
     * @param refresh 是否是刷新操作，若为true，则会清空原有数据并重新加载新数据；若为false，则只添加新数据
     */
    fun updateData(list: MutableList<VideoItem>, refresh: Boolean) {
        // True replaces the whole list; false appends to it.
        if (refresh) {
            refreshData(list)
        } else {
            addMore(list)
        }
    }

    /**
     * 清空数据列表。
     *
     * 该方法用于清空数据列表，并通知数据集发生改变。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        // Same as refreshData with an empty list.
        createIds.clear()
        dataList.clear()
        notifyDataSetChanged()
    }
}
