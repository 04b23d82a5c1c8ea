/*
 * Base activity that lets the user pick a photo from the gallery or take one with the camera.
 * startimage checks permissions and then opens a two-item chooser. The gallery branch starts
 * ACTION_PICK under request code 121. The camera branch makes a timestamped file, wraps it in a
 * FileProvider URI, stores that URI in initialURI and the file in path, and starts the capture
 * under code 112. Results for both codes go to onActivityResult, which this class does not
 * override. rotate and getStringImage turn a returned bitmap into a rotated copy or Base64 JPEG
 * text.
 */
package belnolix.com.nextcricketscoring.admin.amin_edit_activities

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

open class AppCompatActivityForPhoto : AppCompatActivity() {
   /**
    * Content URI given to the camera as its output target; it is set only by the camera choice and
    * left unchanged by a gallery pick.
    */
   var initialURI: Uri? = null
    /**
     * File behind initialURI, assigned in the same step.
     */
    var path: File? = null

    /**
     * Requested as a whole under code 1112; no permission result callback is overridden here, so
     * the chooser does not open by itself after a grant.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.CAMERA
    )


    var bitmap: Bitmap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("good", "cast")
    }
    var encoded: String = ""


    /**
     * Opens the source chooser only when camera and (below API 33) write storage permissions are
     * granted or the device is below API 23; otherwise asks for the whole permissions array under
     * request code 1112.
     */
    fun startimage() {
        // check first if user has permission or not ...if not then request permission permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkWriteExternalPermission()) {
            if (checkCameraPermission()) {
                // needed permissions granted: let the user pick an image source
                requestmethod()
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(permissions.toString()) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        permissions,
                        1112
                    )
                }
            } else {
                // Below API 23 permissions are granted at install, so the chooser opens directly.
                requestmethod()
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permissions.toString()) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    permissions,
                    1112
                )
            }
        } else {
            requestmethod()
        }
    }


    /**
     * Returns a new filtered bitmap and leaves the input as is; a 90-degree turn of a 400x300
     * image gives 300x400.
     */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun requestmethod() {

        var myAlertDialog: AlertDialog.Builder = AlertDialog.Builder(this)

        myAlertDialog.setTitle("Choose Image Source")

        // Item order sets which index each branch of the when below handles.
        val items = arrayOf("Gallery", "Camera");


        myAlertDialog.setItems(items,DialogInterface.OnClickListener { dialog, which ->

            when (which) {
                0 -> {
                    val myIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(myIntent, 121)
                }
                1 -> {
                    val myIntent2 = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    val file =
                        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                            File(
                                Environment.getExternalStorageDirectory().absolutePath,
                                "nextcricket/"
                            )
                        } else {
                            cacheDir

                        }

                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    // The timestamp goes down to the second, so two captures in the same second
                    // reuse one file name.
                    var file2 =
                        "picture_" + SimpleDateFormat("yyyyMMdd'T'HHmmss").format(Date()) + ".jpg"


                    val filepath = File(
                        Environment.getExternalStorageDirectory().absolutePath,
                        "nextcricket/$file2"
                    )
                     // The authority must match a provider declared in the manifest whose paths
                     // cover this file, or getUriForFile throws IllegalArgumentException.
                     val photoURI: Uri = FileProvider.getUriForFile(
                        this@AppCompatActivityForPhoto,
                        "belnolix.com.nextcricketscoring.fileprovider",
                        filepath
                    )
                    myIntent2.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                     // Saved before launch because with EXTRA_OUTPUT the camera writes to the URI
                     // and may return no image data in the result intent.
                     initialURI = photoURI


                    path = filepath
                    myIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    startActivityForResult(myIntent2, 112)

                }

            }


        })
        myAlertDialog.show()


    }

    private fun checkWriteExternalPermission(): Boolean {
        val res: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val permission = checkCallingOrSelfPermission(res)
        return permission == PackageManager.PERMISSION_GRANTED
    }


    private fun checkCameraPermission(): Boolean {
        val res: String = Manifest.permission.CAMERA
        val permission = checkCallingOrSelfPermission(res)
        return permission == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Compresses to JPEG at quality 90; Base64.DEFAULT wraps lines at 76 characters and adds a
     * trailing newline, and the full text is logged.
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos =
            ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        val imageBytes = baos.toByteArray();
        val encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
        Log.e("encodedImage", encodedImage)
        return encodedImage
    }
}
