/*
 * Shows a room's short videos in a two-column GridView, and opens a tapped video either in an
 * outside player or in the replay editor. initBundle must run before the first request: it stores
 * the room whose id sendRequestData sends, and it builds enterLiveUtils. parseList keeps the
 * reply's items only when the reply reports success, and updateInfo switches to another room and
 * reloads from page one.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.base.OkHttpGridViewAppFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.activity.EditReplaySmallVideoActivity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.SmallVideo22Adapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.util.ArrayList;

public class ManagerLiveRoomSmallVideoFragment extends OkHttpGridViewAppFragment<SmallVideoEntity> {
    LiveingRoomEntity roomEntity;
    EnterLiveUtils enterLiveUtils;

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void initBundle(Bundle bundle) {
        roomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
        enterLiveUtils = new EnterLiveUtils(mContext);
    }
    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The column count is set on the grid while the adapter is built, and the adapter is given
        // the same count of 2.
        gridview.setNumColumns(2);
        return new SmallVideo22Adapter(getContext(),gridview,menuClick,2);
    }

    @Override
    protected void sendRequestData() {
        // No network check is made here; page size 100 and a fixed tag are sent as strings with
        // the room id and the page number.
        VzanApiNew.TopicSmallVideo.getTopicSmallVideoList(getContext(),"", roomEntity.getId()+"", mCurrentPage+"", "100","ManagerLiveRoomSmallVideoFragment", mCallback);
    }

    @Override
    protected ArrayList<SmallVideoEntity> parseList(String result) throws Exception {
        RetrunListBean2<SmallVideoEntity> bean = RetrunListBean2.fromJson(result, SmallVideoEntity.class);
        // A failed reply yields an empty page instead of an exception.
        if (bean.isok()) {
            return (ArrayList<SmallVideoEntity>) bean.getDataObj();
        }
        return new ArrayList<>();
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int viewId) {

    }

    SmallVideo22Adapter.MenuClick menuClick = new SmallVideo22Adapter.MenuClick() {
        @Override
        public void clickMenu(int position,SmallVideoEntity entity) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked item is looked up by position in the adapter's data.
        String playurl = ((SmallVideoEntity) mAdapter.getData().get(position)).getPlayurl();
        // A URL ending in "mp4" goes to any app that can view it: for "clip.mp4" the extension is
        // "mp4" and MimeTypeMap gives "video/mp4" as the intent type.
        if(playurl.endsWith("mp4")){
            String extension = MimeTypeMap.getFileExtensionFromUrl(playurl);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(playurl), mimeType);
            startActivity(intent);
        }else{
            // Any other URL is wrapped in a new TopicEntity holding only the video URL, and sent
            // to EditReplaySmallVideoActivity under the "topicEntity" key.
            TopicEntity topicEntity = new TopicEntity();
            topicEntity.setVideourl(playurl);
            Intent intent = new Intent(mContext, EditReplaySmallVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", topicEntity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.roomEntity = liveingRoomEntity;
        // The page counters are reset and the rows cleared, so the new room's list starts at page
        // one.
        mCurrentPage = 1;
        mTotalPage = 1;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }
}
