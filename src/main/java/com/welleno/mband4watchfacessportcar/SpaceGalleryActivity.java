/*
 * Shows the array from SpacePhoto.getSpacePhotos() as a two-column grid of images in a
 * RecyclerView. The inner adapter inflates one item_photo cell per element, and Glide loads each
 * element's resId into that cell. Tapping a cell sends the matching SpacePhoto to
 * SpacePhotoActivity as a Parcelable extra.
 */
package com.welleno.mband4watchfacessportcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SpaceGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_gallery);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        RecyclerView recyclerView = findViewById(R.id.rv_images);
        // Content changes never resize the RecyclerView itself, which lets it skip re-measuring
        // its own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(this,SpacePhoto.getSpacePhotos());
        recyclerView.setAdapter(imageGalleryAdapter);


    }

    /**
     * Holds a reference to the array, not a copy; getItemCount is its length, and positions index
     * straight into it.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

        private Context mContext;
        private SpacePhoto[] mSpacePhotos;

        public ImageGalleryAdapter(Context context, SpacePhoto[] spacePhotos){
            mContext = context;
            mSpacePhotos = spacePhotos;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photoview =
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_photo,
                            parent,
                            false
                    );
            // attachToRoot is false because RecyclerView attaches the cell itself; the parent is
            // still passed so the layout params resolve.
            return new MyViewHolder(photoview);
        }

        /**
         * Loads the current photo's drawable into the cell's image view with Glide.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position lies in 0..length-1 because getItemCount returns the array length.
            SpacePhoto currentPhoto = mSpacePhotos[position];
            Glide.with(mContext)
                    .load(currentPhoto.getResId())
                    .into(holder.mPhotoImageView);

        }

        @Override
        public int getItemCount() {
            return mSpacePhotos.length;
        }

        /**
         * Each holder registers itself as the click listener for its whole cell.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public ImageView mPhotoImageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                mPhotoImageView = itemView.findViewById(R.id.iv_photo);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                int selectedItemPos = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while a cell is being removed or an
                // update is pending; the check keeps that value from indexing the array.
                if(selectedItemPos != RecyclerView.NO_POSITION){
                    SpacePhoto photo = mSpacePhotos[selectedItemPos];
                    Intent intent = new Intent(mContext,SpacePhotoActivity.class);
                    // SpacePhotoActivity reads the photo back under this key and takes its "resId"
                    // and "realname" from it; SpacePhoto is Parcelable.
                    intent.putExtra(SpacePhotoActivity.EXTRA_SPACE_PHOTO,photo);
                    startActivity(intent);
                }
            }
        }
    }
}
