/*
 * Binds each MoreApplicationImgItm to a cell of the more-apps grid. getView reuses or inflates the
 * item layout, sets the title, then loads the picture one of two ways: offline items decode an
 * asset at once on the calling thread, online items start an ImageLoadTask that downloads on a
 * background thread and sets the bitmap on the main thread when done.
 */
package k1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belveren.kidsspellingmatchinggame.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Fills one item layout per app with its title and image: read from the assets when offline, from
 * its address when online.
 */
public class MoreAppsGridAdapter extends ArrayAdapter<MoreApplicationImgItm> {
    private final int layout;

    public MoreAppsGridAdapter(Context context, int layout, List<MoreApplicationImgItm> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, so every field set below must be set on each call.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        MoreApplicationImgItm item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_app_title)).setText(item.getTitle());
        ImageView image = view.findViewById(R.id.iv_app_image);
        // Clearing first keeps a recycled cell from showing the previous app's picture while the
        // new one loads, or after it fails.
        image.setImageBitmap(null);
        if (item.isOffline()) {
            // A missing or unreadable asset only logs its trace and leaves the cell blank.
            try (InputStream in = getContext().getAssets().open(item.getImg())) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Nothing is cached here, so each call for a cell starts a fresh download of its
            // image.
            new ImageLoadTask(image).execute(item.getImg());
        }
        return view;
    }

    /** Reads an app's image from its address; an image that can't be read leaves the view empty. */
    static final class ImageLoadTask extends AsyncTaskBase<String, Void, Bitmap> {
        private final ImageView image;

        ImageLoadTask(ImageView image) {
            this.image = image;
        }

        @Override
        protected Bitmap doInBackground(String... addresses) {
            // Only the first address passed to execute is used.
            try (InputStream in = new URL(addresses[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap from a failed read clears the view.
            image.setImageBitmap(bitmap);
        }
    }
}
