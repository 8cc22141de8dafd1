/*
 * Finds an ad item's icon and title views once, when the holder is created, so that binding can
 * set them without another lookup.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.random_live_video_chat.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;

    public AdViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        title = (TextView) itemView.findViewById(R.id.title);
    }
}
