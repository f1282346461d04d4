package com.talbera.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talbera.app.fragment.MeFragment
import com.talbera.basic.R
import com.talbera.basic.global.GlobalData
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.type
import com.talbera.user.UserScreens.waitForToast
import com.talbera.user.UserScreens.waitUntil
import com.talbera.user.dialog.MediaPickBottomDialog
import com.yalantis.ucrop.UCropActivity
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {

    private val state get() = UserScreens.server.state()

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheProfileAndChangesTheNicknameTrimmedAndDifferent() {
        state.addAccount("erin@mail.test", "erinpass1").nickname = "Erin"
        val bean = UserScreens.signIn("erin@mail.test")
        // reached from the Mine tab
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        click(home.findViewById(com.talbera.app.R.id.tv_me_personal_info))
        val opened = UserScreens.nextStarted(home)!!
        val info = Robolectric.buildActivity(PersonalInfoActivity::class.java, opened).setup().get()
        waitUntil("profile") { info.text(R.id.tv_nickname) == "Erin" }
        assertEquals("erin@mail.test", info.text(R.id.tv_email))
        assertEquals(info.getString(R.string.str_not_bound_yet), info.text(R.id.tv_mobile_phone))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.ll_change_password).visibility)
        assertEquals(View.GONE, info.findViewById<View>(R.id.ll_set_password).visibility)

        val modify = UserScreens.launch(ModifyActivity::class.java) { putExtra("nike_name", "Erin") }
        type(modify.findViewById(R.id.et_nickname), "  Erin ")
        click(modify.findViewById(R.id.tv_function))
        waitForToast(modify.getString(R.string.str_cannot_same_original_name))
        type(modify.findViewById(R.id.et_nickname), "  Erin Two ")
        click(modify.findViewById(R.id.tv_function))
        waitUntil("saved") { modify.isFinishing }
        assertEquals(7777, shadowOf(modify).resultCode)
        assertEquals("Erin Two", UserScreens.user(bean)!!.nickname)
    }

    /**
     * Taps the avatar, picks [choice] in the dialog and lets the bridge page it opens run: [answer]
     * answers the picker or camera (making the picture), the crop page crops, the result goes back.
     */
    private fun pickAvatar(info: Activity, choice: Int, answer: (Intent) -> Intent?) {
        click(info.findViewById(R.id.ll_user_icon))
        click(UserScreens.dialog(info as FragmentActivity, MediaPickBottomDialog::class.java)!!.requireView().findViewById(choice))
        val bridgeIntent = shadowOf(info).nextStartedActivityForResult.intent
        val bridge = Robolectric.buildActivity(MediaPickBridgeActivity::class.java, bridgeIntent).setup().get()
        val request = shadowOf(bridge).nextStartedActivityForResult.intent
        shadowOf(bridge).receiveResult(request, Activity.RESULT_OK, answer(request))
        waitUntil("crop asked") { shadowOf(bridge).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(bridge).nextStartedActivityForResult.intent
        // the crop page reads the picture through the app's FileProvider, which Robolectric opens
        // only with java.io opened to it: hand it the file's bytes
        val source = crop.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")!!
        shadowOf(info.contentResolver).registerInputStream(source, cacheFile(info, source).inputStream())
        val cropped = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(bridge).receiveResult(crop, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        shadowOf(info).receiveResult(bridgeIntent, shadowOf(bridge).resultCode, shadowOf(bridge).resultIntent)
    }

    /** The file behind a FileProvider URI of the cache ("cache/..."). */
    private fun cacheFile(context: Activity, uri: Uri) = File(context.cacheDir, uri.pathSegments.drop(1).joinToString("/"))

    private fun picture(width: Int, height: Int, file: File) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())

    private fun avatarSize(bean: com.talbera.basic.bean.LoginBean, old: String): Pair<Int, Int> {
        waitUntil("uploaded") { UserScreens.user(bean)!!.profilePhoto.let { it.isNotEmpty() && it != old } }
        // the upload's answer reloads the profile; the next pick may start only after it
        waitUntil("upload answered") { GlobalData.userInfo?.profilePhoto == UserScreens.user(bean)!!.profilePhoto }
        val image = ImageIO.read(URL(UserScreens.user(bean)!!.profilePhoto))
        return image.width to image.height
    }

    @Test
    fun avatarFromTheAlbumOrTheCameraIsCroppedSquareAndUploaded() {
        val bean = UserScreens.signIn("13800000040")
        val info = UserScreens.launch(PersonalInfoActivity::class.java)
        val wide = File(info.filesDir, "wide.png").also { picture(40, 20, it) }
        pickAvatar(info, R.id.tv_photo_album) { Intent().setData(Uri.fromFile(wide)) }
        assertEquals(20 to 20, avatarSize(bean, ""))

        val first = UserScreens.user(bean)!!.profilePhoto
        shadowOf(info.application).grantPermissions(android.Manifest.permission.CAMERA)
        pickAvatar(info, R.id.tv_camera) { request ->
            picture(30, 50, cacheFile(info, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!))
            null
        }
        assertEquals(30 to 30, avatarSize(bean, first))
    }
}
