/*
 * Backs a RecyclerView grid for choosing up to nine pictures, followed by an add cell while there
 * is room. The Model list is the only state, and getItemCount, getItemViewType and
 * onBindViewHolder all derive the add cell from its size. Delete taps and long presses go from
 * SelectPicturesHolder through HolderListener to the adapter and then to Callback. Callback also
 * supplies the Glide RequestManager and handles add taps. Drag moves arrive through the
 * ItemTouchHelperAdapter methods and reorder the list in place.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.PicturesPreviewerItemTouchCallback;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：图片预览选择
 */
public class SelectPicturesAdapter extends RecyclerView.Adapter<SelectPicturesAdapter.SelectPicturesHolder>
        implements PicturesPreviewerItemTouchCallback.ItemTouchHelperAdapter{
    /**
     * Maximum number of pictures; once the list holds this many, the add cell is no longer shown.
     */
    private final int MAX_SIZE = 9;
    private final int TYPE_NONE = 0;
    private final int TYPE_ADD = 1;
    /**
     * The order of this list is the order getPaths returns.
     */
    private final List<Model> mModels = new ArrayList<>();
    private Callback mCallback;

    public SelectPicturesAdapter(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * With fewer than nine models, the cell just past the last model (position == size) is the add
     * cell; with nine there is none. For example, three models give the types NONE, NONE, NONE,
     * ADD.
     */
    @Override
    public int getItemViewType(int position) {
        final int len = mModels.size();
        if (len >= MAX_SIZE)
            return TYPE_NONE;
        if (position == len)
            return TYPE_ADD;
        return TYPE_NONE;
    }

    @Override
    public SelectPicturesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pictures, parent, false);
        // Picture cells get a holder wired for delete and drag. The add cell gets one whose image
        // tap calls onLoadMoreClick.
        if (viewType == TYPE_NONE) {
            return new SelectPicturesHolder(root, new SelectPicturesHolder.HolderListener() {
                @Override
                public void onDelete(Model model) {
                    if (mCallback != null) {
                        // A model already removed is ignored. Removing the last picture, or one from
                        // a full list, triggers a full refresh so the add cell redraws.
                        int index = mModels.indexOf(model);
                        if (index == -1)
                            return;
                        mModels.remove(index);
                        // For example, removing one of nine leaves eight, and the count stays at
                        // nine because the add cell returns, so only a full refresh fits. Removing
                        // one of eight leaves seven, and a single removal animation matches the
                        // count dropping from nine to eight.
                        if (mModels.size() > 0 && mModels.size() < MAX_SIZE - 1) {
                            notifyItemRemoved(index);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onDrag(SelectPicturesHolder holder) {
                    if (mCallback != null) {
                        mCallback.onStartDrag(holder);
                    }
                }
            });
        } else {
            return new SelectPicturesHolder(root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback callback = mCallback;
                    if (callback != null) {
                        callback.onLoadMoreClick();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(SelectPicturesHolder holder, int position) {
        // The add cell has no model, so it is skipped. Binding needs a non-null mCallback, because
        // the image loader comes from it.
        int len = mModels.size();
        // 添加按钮位置不绑定图片
        if (len >= MAX_SIZE || len != position) {
            holder.bind(position, mModels.get(position), mCallback.getImgLoader());
        }
    }

    /**
     * For example, nine models give 9 cells, none gives 1 (the add cell alone), and four give 5.
     */
    @Override
    public int getItemCount() {
        int len = mModels.size();
        if (len == MAX_SIZE)
            return len;
        if (len == 0)
            return 1;
        return len + 1;
    }

    /**
     * Neither clear nor add notifies, so the owner must refresh the RecyclerView after changing
     * the list.
     */
    public void clear() {
        mModels.clear();
    }

    /**
     * Any call once nine pictures are held is dropped silently.
     */
    public void add(Model model) {
        // 适配器级别的检查
        if (mModels.size() >= MAX_SIZE)
            return;
        mModels.add(model);
    }

    public void add(String path) {
        add(new Model(path));
    }

    /**
     * Returns null, not an empty array, when no picture is chosen.
     */
    public String[] getPaths() {
        int size = mModels.size();
        if (size == 0)
            return null;
        String[] paths = new String[size];
        int i = 0;
        for (Model model : mModels) {
            paths[i++] = model.path;
        }
        return paths;
    }



    /**
     * 长按拖动时的状态改变
     */
    static class SelectPicturesHolder extends RecyclerView.ViewHolder
            implements PicturesPreviewerItemTouchCallback.ItemTouchHelperViewHolder {
        /**
         * mListener stays null in add-cell holders, so those have no delete or drag behaviour.
         */
        private ImageView mImage;
        private ImageView mDelete;
        private HolderListener mListener;

        interface HolderListener {
            void onDelete(Model model);

            void onDrag(SelectPicturesHolder holder);
        }

        /**
         * Constructor for picture cells. Delete reads the Model from the delete button's tag,
         * which bind sets, so a tap before any bind does nothing.
         */
        private SelectPicturesHolder(View itemView, HolderListener listener) {
            super(itemView);

            mListener = listener;
            mImage = (ImageView) itemView.findViewById(R.id.iv_content);
            mDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            // 删除按钮
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();

                    HolderListener listener = mListener;
                    if (listener != null && tag != null && tag instanceof Model) {
                        listener.onDelete((Model) tag);
                    }
                }
            });

            // 长按触发拖动
            mImage.setOnLongClickListener(new View.OnLongClickListener() {
                // Returning true consumes the long press, so no click follows it.
                @Override
                public boolean onLongClick(View v) {
                    HolderListener listener = mListener;
                    if (listener != null) {
                        listener.onDrag(SelectPicturesHolder.this);
                    }
                    return true;
                }
            });
        }

        /**
         * Constructor for the add cell: it hides the delete button and shows the fixed add icon
         * with the given click listener.
         */
        private SelectPicturesHolder(View itemView, View.OnClickListener addListener){
            super(itemView);

            mImage = (ImageView) itemView.findViewById(R.id.iv_content);
            mDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            mDelete.setVisibility(View.GONE);
            mImage.setImageResource(R.drawable.ic_pictures_add);
            mImage.setOnClickListener(addListener);
        }

        /**
         * Storing the model on the delete button keeps each tap tied to its current model even
         * after moves, because removal finds the model with indexOf rather than by position.
         */
        public void bind(int position, Model model, RequestManager loader) {
            mDelete.setTag(model);

            // 加载图片
            DrawableRequestBuilder<String> builder = loader.load(model.path)
                    .centerCrop()
                    .placeholder(R.color.asp_line_color)
                    .error(R.drawable.mis_default_error);
            // GIF paths, matched by suffix without regard to case, are disk-cached in their source
            // form.
            if (model.path.toLowerCase().endsWith("gif"))
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            builder.into(mImage);
        }

        /**
         * Runs when a drag starts and signals it with a 20 ms vibration. Any failure from the
         * vibrator service is printed and otherwise ignored.
         */
        @Override
        public void onItemSelected() {
            try {
                // 震动一下
                ((Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(20);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * 回传接口
     */
    public interface Callback {
        // 加载
        RequestManager getImgLoader();

        /**
         * Receives the holder so that the owner can start a drag on a long press.
         */
        void onStartDrag(RecyclerView.ViewHolder holder);

        void onLoadMoreClick();
    }

    /**
     * 内部维护的Model类
     */
    public static class Model {
        public String path; // 原地址
        public  boolean isUpload;
        public Model(String path) {
            this.path = path;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // 移动数据
        if (fromPosition == toPosition) {
            return false;
        }
        if (fromPosition < toPosition) {
            Model A = mModels.get(fromPosition);
            Model B = mModels.get(toPosition);

            // 把 A 移到 B 之后
            mModels.remove(fromPosition);
            mModels.add(mModels.indexOf(B) + 1, A);
        } else {
            // Moving up, for example from 2 to 0 in [a,b,c,d], gives [c,a,b,d].
            Model A = mModels.get(fromPosition);

            // A 放到目标位置，之后的全部向后推一位
            mModels.remove(fromPosition);
            mModels.add(toPosition, A);
        }
        // Only a move is reported, so the other cells keep their views during the drag.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes by position without the add-cell refresh rule that the delete button uses.
        mModels.remove(position);
        notifyItemRemoved(position);
    }
}
