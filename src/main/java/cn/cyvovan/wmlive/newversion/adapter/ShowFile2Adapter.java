/*
 * Binds a file-browser list with three kinds of row: text rows labelled 其他 or 返回, folder rows, and
 * file rows. It also tracks which file rows are selected. Clicks on text and folder rows go to the
 * CallBackData set through setCall, so the owner decides how to navigate and then supplies new
 * data. Tapping a file row toggles its checkbox, and every toggle goes through checkSomeData,
 * which keeps the private selection list; in single-choice mode it also clears earlier picks and
 * asks their rows to redraw. Checkbox state is rebuilt from that list each time a file row is
 * bound, and getmFileItemList reports the picks still present in the adapter's data.
 */
package cn.cyvovan.wmlive.newversion.adapter;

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

/**
 * 类描述 文件列表显示
 */
public class ShowFile2Adapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * Label a type 0 row must carry in its file id for a click to call callOther; the check uses
     * equals, so the row data must hold exactly this string.
     */
    public static String OTHER = "其他";
    /**
     * Label a type 0 row must carry in its file id for a click to call callReturn; any other label
     * makes the row inert.
     */
    public static String RETURN = "返回";

    /**
     * Selected file items in the order they were picked; membership is tested with contains and
     * remove, so it relies on MultipleItem's equals. Entries can outlive the rows they came from,
     * so getmFileItemList filters them against getData().
     */
    private List<MultipleItem> list = new ArrayList<MultipleItem>();//存储选中项
    /**
     * Navigation callback; it stays null until setCall, and while it is null, text and folder row
     * clicks do nothing while file selection still works.
     */
    private CallBackData backData;
    private Context mContext;
    /**
     * Fixed at construction; only checkSomeData reads it, to decide whether a new pick first
     * clears older ones.
     */
    private boolean isMoreChoose = false;//false 单选   true 多选

    /**
     * 数据获取/处理回调
     */
    public interface CallBackData {
        /*跳转到其他目录*/
        void callOther();

        /*返回上一级*/
        void callReturn();

        /*点击目录文件夹，刷新该目录文件列表*/
        void onClickPath(String path);
    }

    /**
     * The click listeners read backData when the click happens, not when the row is bound, so
     * replacing the callback also affects rows already on screen.
     */
    public void setCall(CallBackData backData) {
        this.backData = backData;
    }

    /**
     * Registers one layout per item type; the integers 0, 1 and 2 must match what
     * MultipleItem.getItemType returns for text, folder and file rows, because convert switches on
     * the same values.
     */
    public ShowFile2Adapter(Context context, List<MultipleItem> data, boolean isMoreChoose) {
        super(data);
        addItemType(0, R.layout.showfile_list_item_text);
        addItemType(1, R.layout.showfile_list_item_folder);
        addItemType(2, R.layout.showfile_list_item_file);
        this.mContext = context;
        this.isMoreChoose = isMoreChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultipleItem item) {
        // Each branch wraps helper.itemView in a fresh holder that looks its views up by id, and
        // every listener captures this item, so a recycled row is rewired to its current item on
        // each bind. Item types other than 0, 1 and 2 get no binding at all.
        switch (item.getItemType()) {
            case 0://其他 & 返回
                // The text row shows its file id as the label, and the same string picks the
                // action on click: OTHER calls callOther, RETURN calls callReturn, and anything
                // else does nothing.
                final OtherViewHolder holderothe = new OtherViewHolder(helper.itemView);
                holderothe.tvTitle.setText(item.getData().getmFileId());
                holderothe.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backData != null) {
                            if (item.getData().getmFileId().equals(OTHER)) {//其他
                                backData.callOther();
                            } else if (item.getData().getmFileId().equals(RETURN)) {//返回
                                backData.callReturn();
                            }
                        }
                    }
                });
                break;
            case 1://文件夹
                // A folder click only hands the folder's path to onClickPath; loading that
                // directory and replacing the data is left to the callback owner.
                final FolderViewHolder holder = new FolderViewHolder(helper.itemView);
                holder.tvTitle.setText(item.getData().getmFileName());
                holder.llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (backData != null) {
                            backData.onClickPath(item.getData().getmFilePath());
                        }
                    }
                });
                break;
            case 2:
                // Each file-type case differs only in the icon. Each one sets the checkbox from
                // selection membership, shows name and path, and wires the same two click paths.
                // File types not listed here leave the recycled row showing whatever it last held.
                switch (item.getData().getmFileType()) {
                    //视频
                    case video:
                        final FileViewHolder viewVideo = new FileViewHolder(helper.itemView);
                        viewVideo.ivType.setImageResource(R.mipmap.item_type_video);
                        // The checkbox is set in both branches because the row view may be
                        // recycled from another item and would otherwise keep that item's checked
                        // state.
                        if (list.contains(item)) {
                            viewVideo.cbCheck.setChecked(true);
                        } else {
                            viewVideo.cbCheck.setChecked(false);
                        }
                        viewVideo.tvTitle.setText(item.getData().getmFileName());
                        viewVideo.tvPath.setText(item.getData().getmFilePath());
                        // Tapping the row body flips the checkbox in code and then records the new
                        // state, so row taps and checkbox taps both end in the same checkSomeData
                        // call.
                        viewVideo.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewVideo.cbCheck.setChecked(!viewVideo.cbCheck.isChecked());
                                checkSomeData(item, viewVideo.cbCheck.isChecked());
                            }
                        });

                        // A CheckBox has already flipped itself when onClick runs, so isChecked is
                        // the new value; for example, tapping an unchecked box yields true and the
                        // item is added to the selection.
                        viewVideo.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //音频
                    case music:
                        // Music rows use the same toggle and selection logic as video rows; only
                        // the icon resource differs.
                        final FileViewHolder viewMusik = new FileViewHolder(helper.itemView);
                        viewMusik.ivType.setImageResource(R.mipmap.item_type_music);
                        if (list.contains(item)) {
                            viewMusik.cbCheck.setChecked(true);
                        } else {
                            viewMusik.cbCheck.setChecked(false);
                        }
                        viewMusik.tvTitle.setText(item.getData().getmFileName());
                        viewMusik.tvPath.setText(item.getData().getmFilePath());
                        viewMusik.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewMusik.cbCheck.setChecked(!viewMusik.cbCheck.isChecked());
                                checkSomeData(item, viewMusik.cbCheck.isChecked());
                            }
                        });

                        viewMusik.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //文档
                    case pdf:
                        final FileViewHolder viewPdf = new FileViewHolder(helper.itemView);
                        viewPdf.ivType.setImageResource(R.mipmap.item_type_pdf);
                        if (list.contains(item)) {
                            viewPdf.cbCheck.setChecked(true);
                        } else {
                            viewPdf.cbCheck.setChecked(false);
                        }
                        viewPdf.tvTitle.setText(item.getData().getmFileName());
                        viewPdf.tvPath.setText(item.getData().getmFilePath());
                        viewPdf.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewPdf.cbCheck.setChecked(!viewPdf.cbCheck.isChecked());
                                checkSomeData(item, viewPdf.cbCheck.isChecked());
                            }
                        });

                        viewPdf.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //文档
                    case doc:
                        final FileViewHolder viewDoc = new FileViewHolder(helper.itemView);
                        viewDoc.ivType.setImageResource(R.mipmap.item_type_word);
                        if (list.contains(item)) {
                            viewDoc.cbCheck.setChecked(true);
                        } else {
                            viewDoc.cbCheck.setChecked(false);
                        }
                        viewDoc.tvTitle.setText(item.getData().getmFileName());
                        viewDoc.tvPath.setText(item.getData().getmFilePath());
                        viewDoc.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewDoc.cbCheck.setChecked(!viewDoc.cbCheck.isChecked());
                                checkSomeData(item, viewDoc.cbCheck.isChecked());
                            }
                        });

                        viewDoc.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //文档
                    case ppt:
                        // Like every file case, the holder variable must be final so the anonymous
                        // listeners can capture it and toggle this row's checkbox.
                        final FileViewHolder viewPpt = new FileViewHolder(helper.itemView);
                        viewPpt.ivType.setImageResource(R.mipmap.item_type_ppt);
                        if (list.contains(item)) {
                            viewPpt.cbCheck.setChecked(true);
                        } else {
                            viewPpt.cbCheck.setChecked(false);
                        }
                        viewPpt.tvTitle.setText(item.getData().getmFileName());
                        viewPpt.tvPath.setText(item.getData().getmFilePath());
                        viewPpt.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewPpt.cbCheck.setChecked(!viewPpt.cbCheck.isChecked());
                                checkSomeData(item, viewPpt.cbCheck.isChecked());
                            }
                        });

                        viewPpt.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //文档
                    case xls:
                        final FileViewHolder viewXls = new FileViewHolder(helper.itemView);
                        viewXls.ivType.setImageResource(R.mipmap.item_type_xls);
                        if (list.contains(item)) {
                            viewXls.cbCheck.setChecked(true);
                        } else {
                            viewXls.cbCheck.setChecked(false);
                        }
                        viewXls.tvTitle.setText(item.getData().getmFileName());
                        viewXls.tvPath.setText(item.getData().getmFilePath());
                        viewXls.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewXls.cbCheck.setChecked(!viewXls.cbCheck.isChecked());
                                checkSomeData(item, viewXls.cbCheck.isChecked());
                            }
                        });

                        viewXls.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //压缩包
                    case zip:
                        final FileViewHolder viewZip = new FileViewHolder(helper.itemView);
                        viewZip.ivType.setImageResource(R.mipmap.login_icon);
                        if (list.contains(item)) {
                            viewZip.cbCheck.setChecked(true);
                        } else {
                            viewZip.cbCheck.setChecked(false);
                        }
                        viewZip.tvTitle.setText(item.getData().getmFileName());
                        viewZip.tvPath.setText(item.getData().getmFilePath());
                        viewZip.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewZip.cbCheck.setChecked(!viewZip.cbCheck.isChecked());
                                checkSomeData(item, viewZip.cbCheck.isChecked());
                            }
                        });

                        viewZip.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                    //文档
                    case text:
                        final FileViewHolder viewText = new FileViewHolder(helper.itemView);
                        viewText.ivType.setImageResource(R.mipmap.item_type_txt);
                        if (list.contains(item)) {
                            viewText.cbCheck.setChecked(true);
                        } else {
                            viewText.cbCheck.setChecked(false);
                        }
                        viewText.tvTitle.setText(item.getData().getmFileName());
                        viewText.tvPath.setText(item.getData().getmFilePath());
                        viewText.rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewText.cbCheck.setChecked(!viewText.cbCheck.isChecked());
                                checkSomeData(item, viewText.cbCheck.isChecked());
                            }
                        });

                        viewText.cbCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckBox cb = (CheckBox) view;
                                checkSomeData(item, cb.isChecked());
                            }
                        });
                        break;
                }
        }
    }

    /**
     * Returns a new list, so callers can change it without touching the selection, and it keeps
     * pick order. Example: picks are [A, B] and the data is reloaded without A, so the result is
     * [B].
     */
    public List<MultipleItem> getmFileItemList() {
        List<MultipleItem> mFileItemList = new ArrayList<MultipleItem>();
        for (MultipleItem item : list) {
            // Matching uses MultipleItem.equals, so an equal item in the reloaded data still
            // counts as present.
            if (getData().contains(item)) {
                mFileItemList.add(item);
            }
        }
        return mFileItemList;
    }

    //数据处理
    private void checkSomeData(MultipleItem item, boolean isChecked) {
        if (!isMoreChoose) {
            //单选则全都不选
            while (list.size() != 0) {
                MultipleItem chItem = list.get(0);
                list.remove(0);
                notifyItemChanged(getData().indexOf(chItem));
            }
        }

        if (isChecked) {
            list.add(item);
        } else {
            // The contains check makes unchecking an item that is not selected a no-op, which
            // happens in single mode after the loop above has emptied the list.
            if (list.contains(item)) {
                list.remove(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the data list is null, so the list shows as empty.
        return getData() == null ? 0 : getData().size();
    }

    /**
     * Holds the folder layout's click container and name label; convert builds a new one on every
     * bind instead of caching it on the view.
     */
    public class FolderViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvTitle;

        public FolderViewHolder(View view) {
            super(view);
            llContent = (LinearLayout) view.findViewById(R.id.folder_ll_content);
            tvTitle = (TextView) view.findViewById(R.id.tv_folder_name);
        }
    }

    /**
     * Holds the text row layout's click container and the label that shows the OTHER or RETURN
     * string.
     */
    public class OtherViewHolder extends BaseViewHolder {

        public LinearLayout llContent;
        public TextView tvTitle;

        public OtherViewHolder(View view) {
            super(view);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            tvTitle = (TextView) view.findViewById(R.id.text_tv);
        }
    }

    /**
     * Holds the file row layout's views: rlContent is the whole-row tap target, ivType shows the
     * per-type icon, and cbCheck mirrors membership in the selection list.
     */
    public class FileViewHolder extends BaseViewHolder {
        public RelativeLayout rlContent;
        public ImageView ivType;
        public TextView tvTitle;
        public TextView tvPath;
        public CheckBox cbCheck;

        public FileViewHolder(View view) {
            super(view);
            rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            ivType = (ImageView) view.findViewById(R.id.iv_type);
            tvTitle = (TextView) view.findViewById(R.id.tv_name);
            tvPath = (TextView) view.findViewById(R.id.tv_path);
            cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        }
    }

}
