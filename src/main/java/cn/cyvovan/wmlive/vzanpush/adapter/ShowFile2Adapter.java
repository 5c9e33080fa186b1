/*
 * Lists the entries of a file browser in a RecyclerView through BaseMultiItemQuickAdapter, with
 * one row layout per item type: 0 for text command rows, 1 for folders and 2 for files. Taps on
 * command and folder rows go to a CallBackData listener set with setCall. Taps on file rows toggle
 * a checkbox and update the private selection list through checkSomeData. That list is shared by
 * binding and clicks: convert reads it to restore each checkbox, and getmFileItemList filters it
 * against the current data. When isMoreChoose is false, checking a file first clears every earlier
 * selection.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.MultipleItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowFile2Adapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Compared with the file id of a type-0 row; on a match, a tap on that row calls callOther.
     */
    public static String OTHER = "其他";

    /**
     * Compared with the file id of a type-0 row; on a match, a tap on that row calls callReturn.
     */
    public static String RETURN = "返回";

    /**
     * Optional listener; while it is null, taps on text and folder rows do nothing.
     */
    private CallBackData backData;

    private Context mContext;

    /**
     * Selected file items in the order they were checked. The list is kept apart from the adapter
     * data, so it can still hold items after they stop being shown.
     */
    private List<MultipleItem> list = new ArrayList<>();

    /**
     * When false, checkSomeData keeps at most one selected item.
     */
    private boolean isMoreChoose = false;

    /**
     * Can be called at any time, because each click handler reads backData when the click happens,
     * not when the row is bound.
     */
    public void setCall(CallBackData callBackData) {
        backData = callBackData;
    }

    /**
     * Returns the selected items that are still in the current data, in selection order. For
     * example, with selection [a, b] and data [b, c] it returns [b]. An empty selection gives an
     * empty list.
     */
    public List<MultipleItem> getmFileItemList() {
        List<MultipleItem> lis = new ArrayList<>();
        for (MultipleItem arr : list) {
            if (getData().contains(arr)) {
                lis.add(arr);
            }
        }
        return lis;
    }


    /**
     * Maps each item type to its row layout; isMo turns on multi-choice selection.
     */
    public ShowFile2Adapter(Context context, List<MultipleItem> data, boolean isMo) {
        super(data);
        addItemType(0, R.layout.showfile_list_item_text);
        addItemType(1, R.layout.showfile_list_item_folder);
        addItemType(2, R.layout.showfile_list_item_file);
        mContext = context;
        isMoreChoose = isMo;
    }

    /**
     * Replaces the whole backing list instead of appending, then redraws every row. The selection
     * list is left as it is, so getmFileItemList drops any selection that is missing from the new
     * data.
     */
    @Override
    public void addData(List<MultipleItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Runs on every bind, including recycled rows. It wraps holder.itemView in a fresh typed
     * holder, sets every view and resets the listeners so they capture the current item. The type
     * cases must match the layouts registered in the constructor, because each holder casts the
     * views it finds by id.
     */
    @Override
    protected void convert(BaseViewHolder holder, final MultipleItem item) {
        switch (item.getItemType()) {
            case 1:
                FolderViewHolder holderFolder = new FolderViewHolder(holder.itemView);
                holderFolder.tvTitle.setText(item.getData().getmFileName());
                // The folder path is read when the tap happens and passed to the listener, which
                // decides what to open.
                holderFolder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (backData != null) {
                            backData.onClickPath(item.getData().getmFilePath());
                        }
                    }
                });
                break;
            case 0:
                OtherViewHolder otherViewHolder = new OtherViewHolder(holder.itemView);
                // A text row uses its file id both as the label and to choose the callback on tap.
                // An id that matches neither OTHER nor RETURN makes the tap do nothing.
                otherViewHolder.tvTitle.setText(item.getData().getmFileId());
                otherViewHolder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (backData != null) {
                            if (item.getData().getmFileId().equals(OTHER)) {
                                backData.callOther();
                            } else if (item.getData().getmFileId().equals(RETURN)) {
                                backData.callReturn();
                            }
                        }
                    }
                });
                break;
            case 2:
                // The file type branches differ only in the icon they set; the checkbox, text and
                // listener steps are the same in each.
                switch (item.getData().getmFileType()) {
                    case video:
                        final FileViewHolder holderVideo = new FileViewHolder(holder.itemView);
                        holderVideo.ivType.setImageResource(R.mipmap.item_type_video);
                        // Restores the checkbox from the selection list, since a recycled row may
                        // still show the checked state of another item.
                        if (list.contains(item)) {
                            holderVideo.cbCheck.setChecked(true);
                        } else {
                            holderVideo.cbCheck.setChecked(false);
                        }
                        holderVideo.tvTitle.setText(item.getData().getmFileName());
                        holderVideo.tvPath.setText(item.getData().getmFilePath());
                        // A tap on the row body flips the checkbox by hand, then passes the new
                        // state on.
                        holderVideo.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderVideo.cbCheck.setChecked(!holderVideo.cbCheck.isChecked());
                                checkSomeData(item, holderVideo.cbCheck.isChecked());
                            }
                        });
                        // A tap on the checkbox itself has already toggled it, so this listener
                        // only reads the resulting state.
                        holderVideo.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case music:
                        final FileViewHolder holderMusic = new FileViewHolder(holder.itemView);
                        holderMusic.ivType.setImageResource(R.mipmap.item_type_music);
                        if (list.contains(item)) {
                            holderMusic.cbCheck.setChecked(true);
                        } else {
                            holderMusic.cbCheck.setChecked(false);
                        }
                        holderMusic.tvTitle.setText(item.getData().getmFileName());
                        holderMusic.tvPath.setText(item.getData().getmFilePath());
                        holderMusic.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderMusic.cbCheck.setChecked(!holderMusic.cbCheck.isChecked());
                                checkSomeData(item, holderMusic.cbCheck.isChecked());
                            }
                        });
                        holderMusic.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case zip:
                        final FileViewHolder holderzip = new FileViewHolder(holder.itemView);
                        holderzip.ivType.setImageResource(R.mipmap.login_icon);
                        if (list.contains(item)) {
                            holderzip.cbCheck.setChecked(true);
                        } else {
                            holderzip.cbCheck.setChecked(false);
                        }
                        holderzip.tvTitle.setText(item.getData().getmFileName());
                        holderzip.tvPath.setText(item.getData().getmFilePath());
                        holderzip.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderzip.cbCheck.setChecked(!holderzip.cbCheck.isChecked());
                                checkSomeData(item, holderzip.cbCheck.isChecked());
                            }
                        });
                        holderzip.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case pdf:
                        final FileViewHolder holderpdf = new FileViewHolder(holder.itemView);
                        holderpdf.ivType.setImageResource(R.mipmap.item_type_pdf);
                        if (list.contains(item)) {
                            holderpdf.cbCheck.setChecked(true);
                        } else {
                            holderpdf.cbCheck.setChecked(false);
                        }
                        holderpdf.tvTitle.setText(item.getData().getmFileName());
                        holderpdf.tvPath.setText(item.getData().getmFilePath());
                        holderpdf.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderpdf.cbCheck.setChecked(!holderpdf.cbCheck.isChecked());
                                checkSomeData(item, holderpdf.cbCheck.isChecked());
                            }
                        });
                        holderpdf.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case doc:
                        final FileViewHolder holderdoc = new FileViewHolder(holder.itemView);
                        holderdoc.ivType.setImageResource(R.mipmap.item_type_word);
                        if (list.contains(item)) {
                            holderdoc.cbCheck.setChecked(true);
                        } else {
                            holderdoc.cbCheck.setChecked(false);
                        }
                        holderdoc.tvTitle.setText(item.getData().getmFileName());
                        holderdoc.tvPath.setText(item.getData().getmFilePath());
                        holderdoc.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderdoc.cbCheck.setChecked(!holderdoc.cbCheck.isChecked());
                                checkSomeData(item, holderdoc.cbCheck.isChecked());
                            }
                        });
                        holderdoc.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case xls:
                        final FileViewHolder holderxls = new FileViewHolder(holder.itemView);
                        holderxls.ivType.setImageResource(R.mipmap.item_type_xls);
                        if (list.contains(item)) {
                            holderxls.cbCheck.setChecked(true);
                        } else {
                            holderxls.cbCheck.setChecked(false);
                        }
                        holderxls.tvTitle.setText(item.getData().getmFileName());
                        holderxls.tvPath.setText(item.getData().getmFilePath());
                        holderxls.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderxls.cbCheck.setChecked(!holderxls.cbCheck.isChecked());
                                checkSomeData(item, holderxls.cbCheck.isChecked());
                            }
                        });
                        holderxls.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case ppt:
                        final FileViewHolder holderppt = new FileViewHolder(holder.itemView);
                        holderppt.ivType.setImageResource(R.mipmap.item_type_ppt);
                        if (list.contains(item)) {
                            holderppt.cbCheck.setChecked(true);
                        } else {
                            holderppt.cbCheck.setChecked(false);
                        }
                        holderppt.tvTitle.setText(item.getData().getmFileName());
                        holderppt.tvPath.setText(item.getData().getmFilePath());
                        holderppt.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderppt.cbCheck.setChecked(!holderppt.cbCheck.isChecked());
                                checkSomeData(item, holderppt.cbCheck.isChecked());
                            }
                        });
                        holderppt.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                    case text:
                        final FileViewHolder holderText = new FileViewHolder(holder.itemView);
                        holderText.ivType.setImageResource(R.mipmap.item_type_txt);
                        if (list.contains(item)) {
                            holderText.cbCheck.setChecked(true);
                        } else {
                            holderText.cbCheck.setChecked(false);
                        }
                        holderText.tvTitle.setText(item.getData().getmFileName());
                        holderText.tvPath.setText(item.getData().getmFilePath());
                        holderText.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderText.cbCheck.setChecked(!holderText.cbCheck.isChecked());
                                checkSomeData(item, holderText.cbCheck.isChecked());
                            }
                        });
                        holderText.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox checkBox = (CheckBox) v;
                                checkSomeData(item, checkBox.isChecked());
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * Records that a file item was checked or unchecked. In single-choice mode it first empties
     * the list and calls notifyItemChanged at each removed item's position, so convert redraws
     * those rows unchecked. Example: in single choice with list [a], checking b removes a,
     * refreshes a's row, then leaves [b]. If the user instead unchecks a, the list is emptied
     * first and the removal below finds nothing.
     */
    private void checkSomeData(MultipleItem item, boolean isChecked) {
        if (!isMoreChoose) {
            // Items are removed from the front one by one so that each one's row can be refreshed
            // before the next.
            while (list.size() != 0) {
                MultipleItem itemCached = list.get(0);
                list.remove(0);
                notifyItemChanged(getData().indexOf(itemCached));
            }
        }
        if (isChecked) {
            list.add(item);
        } else {
            // In multi-choice mode this takes out only the first matching entry.
            if (list.contains(item)) {
                list.remove(item);
            }
        }
    }

    /**
     * Reports zero rows when the data list is null, instead of calling size on it.
     */
    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    /**
     * Holder for type-2 rows; the file row layout must contain each of these ids, with views of
     * the cast types.
     */
    public class FileViewHolder extends BaseViewHolder {
        public RelativeLayout rlContent;
        public ImageView ivType;
        public TextView tvTitle, tvPath;
        public CheckBox cbCheck;

        public FileViewHolder(View c) {
            super(c);
            rlContent = (RelativeLayout) c.findViewById(R.id.rl_content);
            ivType = (ImageView) c.findViewById(R.id.iv_type);
            tvTitle = (TextView) c.findViewById(R.id.tv_name);
            tvPath = (TextView) c.findViewById(R.id.tv_path);
            cbCheck = (CheckBox) c.findViewById(R.id.cb_check);
        }
    }

    /**
     * Holder for type-1 rows; the folder layout must contain both ids.
     */
    public class FolderViewHolder extends BaseViewHolder {

        public LinearLayout llContent;
        public TextView tvTitle;

        public FolderViewHolder(View c) {
            super(c);
            llContent = (LinearLayout) c.findViewById(R.id.folder_ll_content);
            tvTitle = (TextView) c.findViewById(R.id.tv_folder_name);
        }
    }

    /**
     * Holder for type-0 rows; the text layout must contain both ids.
     */
    public class OtherViewHolder extends BaseViewHolder {

        public LinearLayout llContent;
        public TextView tvTitle;

        public OtherViewHolder(View c) {
            super(c);
            llContent = (LinearLayout) c.findViewById(R.id.ll_content);
            tvTitle = (TextView) c.findViewById(R.id.text_tv);
        }
    }

    /**
     * Receives the taps the adapter does not handle itself. onClickPath gets a tapped folder's
     * path, and callOther and callReturn come from text rows whose id equals OTHER or RETURN.
     */
    public interface CallBackData {
        public void onClickPath(String path);

        public void callOther();

        public void callReturn();

    }

}
