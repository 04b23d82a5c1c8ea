/*
 * Turns a share response into an Android share sheet. It reads the heading, teams and link from
 * the JSON Result object and snapshots the activity's sharelay layout into a PNG in the cache
 * directory. It then offers the image and text through a chooser. A false Success flag or
 * malformed JSON shows an error toast instead.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.FileProvider

import com.android.volley.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import belnolix.com.nextcricketscoring.R

internal class ShareResponseListener(private val clickListener: ShareClickListener) : Response.Listener<String> {

    override fun onResponse(response: String) {
        try {
            val obj = JSONObject(response)
            // Success must be true to share; false falls to the error toast, and a missing or
            // non-boolean value throws JSONException.
            if (obj.getBoolean("Success")) {
                val jsonObject = obj.getJSONObject("Result")
                val head = jsonObject.getString("Heading")
                val teams = jsonObject.getString("MatchTeam")
                val link = jsonObject.getString("ShareUrl")
                // The link comes first: for example ShareUrl u, Heading h and MatchTeam t give the
                // three lines u, h, t.
                val btext = "$link\n$head\n$teams"

                // Render the share layout to an image stored in the cache directory
                val llmain = clickListener.activity.findViewById<View>(R.id.sharelay) as LinearLayout?
                llmain?.isDrawingCacheEnabled = true
                // If the view or its drawing cache is absent, this throws NullPointerException
                // instead of sharing.
                val bitmap = llmain?.drawingCache ?:throw NullPointerException()
                var nbmp1 = Bitmap.createBitmap(bitmap)
                try {
                    val cachePath = File(clickListener.activity.cacheDir, "images")
                    // Creates the images folder if it is missing, so the stream below can open the
                    // file inside it.
                    cachePath.mkdirs()

                    val stream = FileOutputStream("$cachePath/image.png")

                    // The quality value of 100 is ignored for lossless PNG output.
                    nbmp1.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                } catch (e: IOException) {
                    // A write failure is only printed; the code still goes on to share whatever
                    // file exists at that path.
                    e.printStackTrace()
                }

                val imagePath = File(clickListener.activity.cacheDir, "images")
                val newFile = File(imagePath, "image.png")
                // The path is rebuilt to match where the PNG was written; getUriForFile throws
                // unless a FileProvider with this authority covers that folder.
                val contentUri = FileProvider.getUriForFile(clickListener.activity, "belnolix.com.nextcricketscoring.fileprovider", newFile)

                if (contentUri != null) {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    // The read grant lets the receiving app open the cache file through the
                    // content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setDataAndType(contentUri, clickListener.activity.contentResolver.getType(contentUri))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, btext)
                    clickListener.activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"))
                }
            } else
                clickListener.activity.Toasting("Error while sending share request")
        } catch (e: JSONException) {
            e.printStackTrace()
            // Malformed JSON or a missing field lands here and shows the same toast as a false
            // Success flag.
            clickListener.activity.Toasting("Error while sending share request")
            Log.i("VOLLEY_res", "my responce>>$e")
        }

    }
}
