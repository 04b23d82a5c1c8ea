/*
 * A RecyclerView adapter that shows a list of gallery images, each with a delete menu and a
 * tap-to-enlarge dialog. Binding stores each row's image URL (taken from tournamentName) in the
 * ImageView tag and starts a DownloadImage task, which reads that tag off the main thread and sets
 * the bitmap when it finishes. Tapping a row opens a dialog where double taps cycle through zoom
 * animations; the shared touch and zoom fields hold that state and are reset each time a dialog
 * opens. Delete posts the item's ID to the server and removes the row only after a successful
 * response.
 */
package belnolix.com.nextcricketscoring.admin.admin_adapters

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException

import belnolix.com.nextcricketscoring.R
import belnolix.com.nextcricketscoring.admin.admin_constant.Constant
import belnolix.com.nextcricketscoring.admin.models.Model_class_one

class GalleryDetailsImageAdapter( val context: FragmentActivity?,  val myList : ArrayList<Model_class_one>) : RecyclerView.Adapter<GalleryDetailsImageAdapter.Viewholder>() {

    /**
     * Counts taps in the current 400 ms window; it is cleared when a dialog opens and after every
     * delayed check.
     */
    var touch=0

    /**
     * Zoom level, cycling "no" to "one" to "yes" and back to "no"; any value other than "no" or
     * "one" leads to zoom out.
     */
    var zoom="no"

    inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun mydata(list: Model_class_one, posit: Int){
            context!!.runOnUiThread(Runnable {
                val imageview=itemView.findViewById(R.id.image) as ImageView
                // The tag must be set before the task starts, because doInBackground reads the URL
                // from it.
                imageview.tag=list.tournamentName
                DownloadImage().execute(itemView.findViewById(R.id.image) as ImageView)
                (itemView.findViewById(R.id.menu) as ImageView)
                   .setOnClickListener {
                        val alertDialogBuilder= AlertDialog.Builder(context)
                        alertDialogBuilder.setTitle("Delete")
                            .setMessage("Do You Want to delete this post")
                            .setCancelable(false)
                            .setPositiveButton("Yes"){dialog, which ->
                                deleteitem(posit, list.ID)
                            }
                            .setNegativeButton("No"){dialog, which ->
                            }

                        val alertDialog: AlertDialog =alertDialogBuilder.create()
                        alertDialog.show()

                    }

                itemView.setOnClickListener(View.OnClickListener {

                // The dialog loads the same URL string that the row was given.
                Showdialogdetail(list.tournamentName)
                 })

            })

        }
    }

    internal fun Showdialogdetail(list: String) {

        val dialog=Dialog(context!!)
        dialog.setContentView(R.layout.dialog_gallery_view)
        // Resetting here keeps taps or zoom from an earlier dialog from carrying into this one.
        touch=0
        zoom="no"
        val main_img=dialog.findViewById(R.id.main_img) as ImageView
        val close=dialog.findViewById(R.id.close) as ImageView
        main_img.setOnClickListener {

            val zoomin= AnimationUtils.loadAnimation(context,R.anim.zoomin)
            val zoomin2= AnimationUtils.loadAnimation(context,R.anim.zoomin2)
            val zoomout= AnimationUtils.loadAnimation(context,R.anim.zoomout)

            // Each tap posts its own check. With two taps 100 ms apart, the first check runs with
            // touch at 2, steps the zoom and sets touch to 0, so the second check sees 0 and does
            // nothing. A single tap leaves touch at 1, so the zoom does not change.
            touch+=1
            // A double tap within 400 ms steps through the zoom levels
            Handler().postDelayed({

                 if(touch>=2){
                     when(zoom){
                         "no"->{
                             zoom="one"
                             main_img.startAnimation(zoomin)
                         }
                         "one"->{
                             zoom="yes"
                             main_img.startAnimation(zoomin2)
                         }
                         else->{
                             zoom="no"
                             main_img.startAnimation(zoomout)
                         }
                     }
                 }

                 touch=0
            },400)

        }
        Glide.with(context).load(list).into(main_img)
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    internal fun deleteitem(posit: Int, id:String) {

        val serverportlogin = Volley.newRequestQueue(context)
        // The ID is appended to the endpoint constant; the anonymous request subclass overrides
        // nothing, so no extra parameters are sent.
        var ip=Constant.deleteGalleryImage+id

        val stringRequest = object : StringRequest(Method.POST,ip,
            Response.Listener {response->

                Log.i("VOLLEY_res","my responce>>". plus(response))
                try {
                    if (false){
                    }else{
                            // The image is looked up again by its id, since earlier removals may
                            // have shifted it from posit; the full refresh rebinds all rows.
                            val index = myList.indexOfFirst { it.ID == id }
                            // If no item has this ID, the list is left unchanged, but the full
                            // refresh still runs.
                            if (index >= 0) myList.removeAt(index)
                            notifyDataSetChanged()

                    }

                }catch (e: JSONException){
                    e.printStackTrace()
                    Log.i("VOLLEY_res","error>>". plus(e))
                }

            },
            Response.ErrorListener { error->
                Log.i("VOLLEY_res","eerr2>>". plus(error))

            })

        {
        }
        // Volley delivers the response on the main thread, so the list can be changed there; on a
        // network error the listener only logs, and the row stays.
        serverportlogin.add(stringRequest)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
        // The view is inflated with attachToRoot set to false; the RecyclerView attaches it
        // itself.
        return Viewholder(LayoutInflater.from(context).inflate(R.layout.gallery_imge_details,parent,false))
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: Viewholder, position: Int) {
        val data=myList[position]
        Log.d("running","in bind holder "+position)
        // The adapter position goes to mydata, which passes it to deleteitem; deleteitem finds the
        // item by ID instead.
        holder.mydata(data,position)
    }

    /**
     * A new task is started for every bind. The download runs in doInBackground, and onPostExecute
     * sets the result on the main thread; a null result clears the image.
     */
    inner class DownloadImage : AsyncTask<ImageView, Void, Bitmap>() {

        private var imageView: ImageView? = null

        override fun doInBackground(vararg imageViews: ImageView): Bitmap? {
            this.imageView = imageViews[0]
            return getBitmapFromURL(imageView!!.tag as String)
        }

        override fun onPostExecute(result: Bitmap?) {
            imageView!!.setImageBitmap(result)
        }

        /**
         * Returns null when the connection or read fails, including a malformed URL, since
         * MalformedURLException is an IOException. BitmapFactory also returns null when the stream
         * cannot be decoded.
         */
        private fun getBitmapFromURL(src: String): Bitmap? {
            try {
                val url = URL(src)
                val connection = url
                    .openConnection() as HttpURLConnection
                connection.setDoInput(true)
                connection.connect()
                val input = connection.inputStream
                val myBitmap = BitmapFactory.decodeStream(input)
                return myBitmap
            } catch (e: IOException) {
                Log.d("loading images", "error > $e")
                return null
            }

        }
    }
}
