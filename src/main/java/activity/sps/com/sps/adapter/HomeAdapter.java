/*
 * Feeds the home list, inflating each row from home_item once and caching its child views in a
 * holder tagged on the row. The adapter itself is the single click listener for the row container,
 * photo, share, preview and count views. Only photo clicks lead anywhere: they open the template
 * preview screen from the hosting activity.
 */
package activity.sps.com.sps.adapter;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.activity.weixiu.WeixiuActivity;
import activity.sps.com.sps.entity.Home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 类描述： 首页Adapter
 */
public class HomeAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Kept as the concrete activity so onClick can start activities from it.
     */
    private WeixiuActivity context;
    private LayoutInflater layoutInflater;
    private FinalBitmap finalBitmap;
    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<Home> list;

    public HomeAdapter(WeixiuActivity context, List<Home> list) {
        this.context = context;
        //实例化存图片的工具类
        finalBitmap = FinalBitmap.create(context);
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Home getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Listeners are attached only when a row is first inflated. Recycled rows keep them because
     * one shared listener dispatches on view id. Every position loads the same fixed remote
     * picture, with the default drawable as a placeholder while it loads.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        getItem(i);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.home_item, null);//采用home_item布局构建实体View
            viewHolder.rl = (RelativeLayout) view.findViewById(R.id.rl);
            viewHolder.rl.setOnClickListener(this);
            viewHolder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            viewHolder.iv_photo.setOnClickListener(this);
            viewHolder.tv_name = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.ib_share = (ImageButton)view.findViewById(R.id.ib_share);
            viewHolder.ib_share.setOnClickListener(this);
            viewHolder.tv_date = (TextView)view.findViewById(R.id.tv_date);
            viewHolder.btn_preview = (Button) view.findViewById(R.id.btn_preview);
            viewHolder.btn_preview.setOnClickListener(this);
            viewHolder.btn_count = (Button) view.findViewById(R.id.btn_count);
            viewHolder.btn_count.setOnClickListener(this);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //设置默认加载图片
        finalBitmap.configLoadingImage(R.drawable.image_default); //配置加载
        //加载网络图片
        finalBitmap.display(viewHolder.iv_photo,"http://d.hiphotos.baidu.com/image/pic/item/6609c93d70cf3bc7acfe73e5d300baa1cd112a38.jpg");
        return view;
    }

    /**
     * Dispatches on the clicked view's id. Clicks on the container, share, preview and count views
     * also arrive here but match no case, so nothing happens.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.iv_photo:
                intent.setClass(context, TemplatePreviewActivity.class);//跳转至Preview界面
                context.startActivity(intent);
                break;

        }
    }
    /**
     * Holds a row's views so recycled rows skip findViewById; its fields are set once, at
     * inflation.
     */
    static class ViewHolder {
        private RelativeLayout rl;
        private ImageButton ib_share;
        private ImageView iv_photo;
        private Button btn_preview;
        private Button btn_count;
        private TextView tv_name;
        private TextView tv_date;
    }
}
