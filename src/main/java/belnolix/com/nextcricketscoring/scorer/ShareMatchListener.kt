/*
 * Handles the server's answer to Share Match. On success it snapshots the scoring screen's share
 * layout into a PNG in the app cache, then opens a chooser that sends that image together with the
 * returned link, heading and teams. The image is written first and then found again by the same
 * directory and file name, so the two paths must stay in step. A false Success flag and a parse
 * error both end in the same toast.
 */
package belnolix.com.nextcricketscoring.scorer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.core.content.FileProvider

import com.android.volley.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Expects JSON with a boolean "Success" and a "Result" holding "Heading", "ShareUrl" and
 * "MatchTeam"; any missing key is caught as a JSONException and shown as a toast.
 */
class ShareMatchListener(private val parent:MoreOptionsClickListener): Response.Listener<String> {
    override fun onResponse(s: String?) {

        try {
            // A null body throws a NullPointerException here, which the JSONException handler does
            // not catch.
            val `object` = JSONObject(s!!)
            // A missing Success key throws JSONException, which is handled the same way as a false
            // value.
            val success = `object`.getBoolean("Success")
            if (success) {
                val Result = `object`.getJSONObject("Result")
                val Heading = Result.getString("Heading")
                val ShareUrl = Result.getString("ShareUrl")
                val MatchTeam = Result.getString("MatchTeam")
                // The URL comes first so it stays at the top of the shared text, e.g.
                // "url\nheading\nteams".
                val shareString = "$ShareUrl\n$Heading\n$MatchTeam"


                // The drawing cache must be enabled before getDrawingCache is read. The !!
                // requires sharelay to be set on the screen by this point.
                parent.parent.sharelay!!.setDrawingCacheEnabled(true);
                // Copies the drawing cache into a new bitmap taken from the share layout as it is
                // on screen now.
                val bitmap = Bitmap.createBitmap(parent.parent.sharelay!!.getDrawingCache());

                try {
                    val cachePath = File(parent.parent.getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    // The fixed file name means each share replaces the previous image instead of
                    // filling the cache.
                    val stream = FileOutputStream(cachePath.toString() + "/image.png"); // overwrites this image every time
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch ( e: IOException) {
                    // A write failure is only printed; execution carries on and builds the share
                    // intent for the same file path.
                    e.printStackTrace();
                }


                // Rebuilds the path used for writing; this directory must be one that the
                // FileProvider is set up to expose.
                val imagePath = File(parent.parent.getCacheDir(), "images");
                val newFile = File(imagePath, "image.png");
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                val contentUri : Uri? = FileProvider.getUriForFile(parent.parent, "belnolix.com.nextcricketscoring.fileprovider", newFile);

                if (contentUri != null) {
                    val shareIntent : Intent =  Intent();
                    shareIntent.action = Intent.ACTION_SEND;
                    // temp permission for receiving app to read this file
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type comes from the provider, so a PNG is offered to apps that
                    // accept images.
                    shareIntent.setDataAndType(contentUri, parent.parent.getContentResolver().getType(contentUri));
                    // The image and the text travel in one intent, as EXTRA_STREAM and EXTRA_TEXT.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                    // The chooser asks the user to pick a target app each time instead of using a
                    // remembered default.
                    parent.parent.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }

            } else {
                // The server answered but reported failure; the same message is used for parse and
                // network errors.
                parent.parent.Toasting("Error while sending share request")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            parent.parent.Toasting("Error while sending share request")
            Log.i("VOLLEY_res", "my responce>>$e")
        }
    }
}
