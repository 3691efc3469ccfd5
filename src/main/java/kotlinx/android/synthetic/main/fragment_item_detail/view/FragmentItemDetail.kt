// Views of layout fragment_item_detail by id, as the former kotlinx.android.synthetic plugin gave them
package kotlinx.android.synthetic.main.fragment_item_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fentenex.R

/**
 * Each property runs findViewById over the receiver and its descendants on every read. Nothing is
 * cached, so code that reads one repeatedly should keep the result in a local.
 */
val View.activity_details_auction_label_image: ImageView get() = findViewById(R.id.activity_details_auction_label_image)
val View.backIcon: ImageView get() = findViewById(R.id.backIcon)
val View.definitionsRecyclerView: RecyclerView get() = findViewById(R.id.definitionsRecyclerView)
val View.imagesThumbsRV: RecyclerView get() = findViewById(R.id.imagesThumbsRV)
/**
 * Typed as ViewPager2, which takes a RecyclerView.Adapter, unlike the older androidx ViewPager
 * that MeasuredViewPager extends.
 */
val View.imagesViewPager: ViewPager2 get() = findViewById(R.id.imagesViewPager)
val View.phoneNumber: TextView get() = findViewById(R.id.phoneNumber)
val View.price: TextView get() = findViewById(R.id.price)
val View.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val View.soldText: TextView get() = findViewById(R.id.soldText)
/**
 * titleText and titleTextView are two different ids, not two names for one view.
 */
val View.titleText: TextView get() = findViewById(R.id.titleText)
val View.titleTextView: TextView get() = findViewById(R.id.titleTextView)
/**
 * The cast to the declared type happens at the call site, so if the view under this id were not a
 * LinearLayout, reading it would throw ClassCastException there.
 */
val View.toolbar: LinearLayout get() = findViewById(R.id.toolbar)
val View.tvFooter: TextView get() = findViewById(R.id.tvFooter)
val View.view_toolbar_end_image: ImageView get() = findViewById(R.id.view_toolbar_end_image)
val View.view_toolbar_sort_image: ImageView get() = findViewById(R.id.view_toolbar_sort_image)
val View.view_toolbar_style_grid_image: ImageView get() = findViewById(R.id.view_toolbar_style_grid_image)
val View.view_toolbar_style_list_image: ImageView get() = findViewById(R.id.view_toolbar_style_list_image)
