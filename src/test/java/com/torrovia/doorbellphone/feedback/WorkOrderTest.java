/*
 * Drives the work-order screens under Robolectric against the BackendServer that
 * DoorbellTestEnv.init returns, checking both what the screens show and which requests reach that
 * server. setUp runs before each test: it takes a fresh server from init and then logs in as the
 * owner. The row helpers bind adapter items off-screen and flatten their TextViews into one
 * string, so tests can match rows by substring. lastRequest reads the server's request log from
 * newest to oldest. Every asynchronous answer is awaited by polling through waitFor, which fails
 * the test if the condition is not met within the limit.
 */
package com.torrovia.doorbellphone.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.ActivityAddFeedBack;
import com.torrovia.doorbellphone.ActivityFeedBack;
import com.torrovia.doorbellphone.ActivityFeedBackDetails;
import com.torrovia.doorbellphone.ActivityPhotoWall;
import com.torrovia.doorbellphone.ActivityPicDetailsLook;
import com.torrovia.doorbellphone.DoorbellTestEnv;
import com.torrovia.doorbellphone.net.body.request.RUpdateFeedbackState;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * The property's work orders. The list by type and page (reached from the life
 * page's "feedback" menu), a new order with pictures from the photo wall and the camera that are
 * compressed and uploaded to the file store, and one order's details: solved, rated, a reply, the
 * push refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets this field fresh. It
     * supplies the intents, strings and shadows used throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp. lastRequest holds this object's lock while it reads the request
     * list.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Init runs before the login, and the server it returns is kept for the request checks.
        server = DoorbellTestEnv.init();
        DoorbellTestEnv.loginAsOwner();
    }

    private static void waitFor(Callable<Boolean> condition) {
        // Turns the environment's boolean poll into an assertion, so a timeout fails with a
        // message instead of being ignored.
        assertTrue("condition not met in time", DoorbellTestEnv.waitFor(condition, 15000));
    }

    /** The texts of one list row as the adapter binds it. */
    private static String row(RecyclerView list, int position) {
        // A new holder of the item's own view type is created and bound, so rows that are not laid
        // out on screen can be read too. The list's recycled holders are left alone.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    private static String texts(View view) {
        // Each TextView yields its text followed by "|", so a row showing "Title" and "Time" reads
        // "Title|Time|". Views that are neither text nor groups add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the texts keep their on-screen order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Binds every adapter item in order, footer included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(row(list, i));
        return rows;
    }

    private static int indexOf(List<String> rows, String text) {
        // The first row containing the text wins. -1 means no row has it, which the tests use to
        // assert that an order is absent.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }

    /** The work-order list as LifeFragment's feedback menu opens it. */
    private ActivityFeedBack openList() {
        Intent intent = new Intent().setClassName(app, "com.torrovia.doorbellphone.ActivityFeedBack");
        // setup() takes the activity through create, start and resume, so the first page request
        // goes out here.
        ActivityFeedBack activity = Robolectric.buildActivity(ActivityFeedBack.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_worklist);
        // The footer alone counts as one item (the first page has ten orders plus the footer), so
        // a count above one means orders have arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return activity;
    }

    private static String lastRequest(BackendServer server, String path) {
        synchronized (server) {
            // Scans backwards, so the newest request with the prefix is returned. It returns null
            // if there is none.
            for (int i = server.requests.size() - 1; i >= 0; i--) {
                if (server.requests.get(i).startsWith(path)) return server.requests.get(i);
            }
        }
        return null;
    }

    private static File picture(File file, int color) throws Exception {
        // Missing parent directories are created first, so paths under DCIM or the external folder
        // can be written.
        file.getParentFile().mkdirs();
        // A small solid-colour PNG, enough for the screen to load and compress as a picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The status must be 200 before the body is read. readAllBytes returns the whole response
        // body.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void workOrdersByTypeAndPageAndCreateOpensTheForm() {
        ActivityFeedBack activity = openList();
        RecyclerView list = activity.findViewById(R.id.rv_worklist);
        // first page: ten orders and the "load more" footer
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> rows = rows(list);
        assertTrue(rows.get(10).contains(app.getString(R.string.load_more)));
        // A row holds both the title and the time, so one substring check covers both fields.
        assertTrue(rows.toString(), rows.get(indexOf(rows, "Leaking pipe in the kitchen")).contains("2026/01/01  08:12:00"));

        // the footer loads the next page, which is the last one
        int before = list.getAdapter().getItemCount();
        // Position 10 is the footer on the first page; it is bound and clicked like a real row.
        RecyclerView.ViewHolder footer = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(10));
        list.getAdapter().bindViewHolder(footer, 10);
        footer.itemView.performClick();
        waitFor(() -> list.getAdapter().getItemCount() > before);
        rows = rows(list);
        // Once the last page is in, the footer text changes from load-more to no-more-data.
        assertTrue(rows.get(rows.size() - 1).contains(app.getString(R.string.no_more_data)));
        assertTrue(indexOf(rows, "Door bell is quiet 1") >= 0);

        // the "fix" tab lists repairs only
        activity.findViewById(R.id.tv_fragmentfeedback_fix).performClick();
        // Waits both for the type-1 list request and for a non-repair order to disappear, so the
        // rows are not read from the previous list.
        waitFor(() -> lastRequest(server, "feedback/getFeedbackList").contains("\"type\":1") && indexOf(rows(list), "More bicycle racks") < 0);
        rows = rows(list);
        assertTrue(indexOf(rows, "Door bell is quiet 5") >= 0);
        assertTrue(indexOf(rows, "Leaking pipe in the kitchen") >= 0);
        assertEquals(-1, indexOf(rows, "Noise at night"));

        // "create" opens the new work-order form
        activity.findViewById(R.id.btn_more).performClick();
        // getNextStartedActivity consumes the intent, so each later call sees only activities
        // started after this one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAddFeedBack.class.getName(), started.getComponent().getClassName());
        assertEquals("addFeedBack", started.getStringExtra("openType"));
    }

    @Test
    public void newOrderWithPicturesIsUploadedAndAnEmptyTextIsRefused() throws Exception {
        // Marks external storage as mounted, since the camera's output file is placed under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted in advance, so no permission prompt interrupts the photo and camera flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, ActivityAddFeedBack.class).putExtra("openType", "addFeedBack");
        ActivityController<ActivityAddFeedBack> controller = Robolectric.buildActivity(ActivityAddFeedBack.class, intent).setup();
        ActivityAddFeedBack activity = controller.get();
        EditText text = activity.findViewById(R.id.ed_describe);
        View commit = activity.findViewById(R.id.btn_more);

        // no type chosen, then an empty text: refused, nothing is sent
        commit.performClick();
        // The type check comes before the text check: with no type chosen, the type toast appears
        // even though the text is empty.
        assertEquals(app.getString(R.string.select_feedback_type), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_activityaddfeedback_fix).performClick();
        // Whitespace alone counts as empty content.
        text.setText("   ");
        commit.performClick();
        assertEquals(app.getString(R.string.content_illegality_error), ShadowToast.getTextOfLatestToast());
        // Still open, so the refused input sent nothing and did not close the form.
        assertFalse(activity.isFinishing());

        // a picture from the photo wall
        GridView grid = activity.findViewById(R.id.gv_picture);
        // Cell 0 is the only cell while no picture is attached. Tapping it shows the source popup.
        grid.getAdapter().getView(0, null, grid).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_location).performClick();
        Intent wall = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPhotoWall.class.getName(), wall.getComponent().getClassName());
        File picked = picture(new File(app.getFilesDir(), "DCIM/garden.png"), Color.GREEN);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // Delivered with the request code of the started wall intent, so the screen routes it to
        // its photo-wall handling. The paths list carries the file written just above.
        shadowOf(activity).receiveResult(wall, 302, new Intent().putExtra("code", 100).putStringArrayListExtra("paths", paths));

        // a picture from the camera, written where the screen asked for it
        grid.getAdapter().getView(1, null, grid).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torrovia.doorbellphone.fileprovider", output.getAuthority());
        // Writes the file the camera would have produced, at the external path named by the
        // provider URI's last segment, before the OK result arrives.
        picture(new File(Environment.getExternalStorageDirectory(), "zzwFeedback/" + output.getLastPathSegment()), Color.BLUE);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The condition is always false, so this only idles for the given limit and lets the
        // screen load the new picture.
        DoorbellTestEnv.waitFor(() -> false, 50);
        // The two pictures plus the trailing add cell.
        assertEquals(3, grid.getAdapter().getCount());

        // sent: both pictures compressed and uploaded, then the order with their file ids
        text.setText("The lift door squeaks");
        commit.performClick();
        // The form closes only after both uploads and the create request have succeeded.
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        String created = lastRequest(server, "feedback/createFeedback");
        assertTrue(created, created.contains("\"type\":1") && created.contains("The lift door squeaks") && created.contains("\"cellId\":\"cell-1\""));
        // Pulls the attachment field out of the logged request. If the field is missing,
        // replaceAll returns the whole string unchanged, the split yields one element, and the
        // count check below fails.
        String attachment = created.replaceAll(".*\"attachment\":\"([^\"]*)\".*", "$1");
        // Upload ids are comma-separated, one per picture.
        String[] ids = attachment.split(",");
        assertEquals(attachment, 2, ids.length);
        for (String id : ids) {
            // the file store serves each upload as a JPEG (the compressed picture)
            String url = server.baseUrl() + "files/" + id;
            byte[] stored = get(url);
            // A JPEG stream starts with 0xFF 0xD8, so these two bytes show the PNGs were
            // re-encoded before upload.
            assertEquals((byte) 0xFF, stored[0]);
            assertEquals((byte) 0xD8, stored[1]);
        }
        // Destroyed before the list is opened again, so the two screens do not overlap.
        controller.destroy();

        // the new order heads the list
        RecyclerView list = openList().findViewById(R.id.rv_worklist);
        // Row 0 is the newest order.
        assertTrue(row(list, 0).contains("The lift door squeaks"));
    }

    @Test
    public void orderDetailsSolvedRatedAndRepliedAndRefreshedByPush() throws Exception {
        // the list opens an order as its item is tapped
        ActivityFeedBack listScreen = openList();
        RecyclerView list = listScreen.findViewById(R.id.rv_worklist);
        int pipe = indexOf(rows(list), "Leaking pipe in the kitchen");
        RecyclerView.ViewHolder item = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pipe));
        list.getAdapter().bindViewHolder(item, pipe);
        // Clicking the bound holder runs the adapter's item listener, which starts the details
        // screen.
        item.itemView.performClick();
        Intent open = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(ActivityFeedBackDetails.class.getName(), open.getComponent().getClassName());

        // Built from the exact intent the list started, so the order id travels as the list set
        // it.
        ActivityController<ActivityFeedBackDetails> controller = Robolectric.buildActivity(ActivityFeedBackDetails.class, open).setup();
        ActivityFeedBackDetails details = controller.get();
        RecyclerView messages = details.findViewById(R.id.rv_list);
        // Two items: the header and the one existing message.
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        String header = row(messages, 0);
        assertTrue(header, header.contains(app.getString(R.string.repairs)) && header.contains("WO1012")
                && header.contains(app.getString(R.string.deal)) && header.contains("Leaking pipe in the kitchen")
                && header.contains("2026/01/01  08:12:00"));
        assertTrue(row(messages, 1).contains("A plumber comes at 3 pm."));
        // The details screen records in shared preferences that it is open. After the screen is
        // destroyed, the test below checks the flag is no longer "true".
        assertEquals("true", AppUtils.ReadSharedPerference("app", "open_ActivityFeedBackDetails"));

        // its picture: the file store's address, opened full size on a tap
        RecyclerView.ViewHolder headerHolder = messages.getAdapter().createViewHolder(messages, messages.getAdapter().getItemViewType(0));
        messages.getAdapter().bindViewHolder(headerHolder, 0);
        // The picture strip is a RecyclerView nested inside the header row.
        RecyclerView images = headerHolder.itemView.findViewById(R.id.feed_header_horizontal_list);
        assertEquals(1, images.getAdapter().getItemCount());
        RecyclerView.ViewHolder image = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().bindViewHolder(image, 0);
        image.itemView.performClick();
        Intent look = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityPicDetailsLook.class.getName(), look.getComponent().getClassName());
        // The path extra is a file-store URL, and fetching it returns that picture's stored body.
        assertEquals("image img-order-1", new String(get(look.getStringExtra("path")), "UTF-8"));

        // a reply: "add message" opens the form in reply mode; the push refreshes the details
        details.findViewById(R.id.tv_add_message).performClick();
        Intent reply = shadowOf(details).getNextStartedActivity();
        // The form is built from the intent the details screen started, so it opens in reply mode
        // for this order.
        ActivityController<ActivityAddFeedBack> replyForm = Robolectric.buildActivity(ActivityAddFeedBack.class, reply).setup();
        ActivityAddFeedBack form = replyForm.get();
        assertEquals(app.getString(R.string.reply_work_order), ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) form.findViewById(R.id.ed_describe)).setText("Please come before 5 pm.");
        form.findViewById(R.id.btn_more).performClick();
        waitFor(form::isFinishing);
        // The form is taken down before the push, so only the details screen reacts to it.
        replyForm.pause().stop().destroy();
        assertTrue(lastRequest(server, "feedback/sendFeedback").contains("\"feedbackId\":\"wo-12\""));
        // A local broadcast with this action makes the open details screen fetch the order again.
        // The reply then shows as a third item.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("feedback_details_push"));
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertTrue(row(messages, 2).contains("Please come before 5 pm."));

        // solved: confirmed, then rated in the dialog; the rated order is closed
        details.findViewById(R.id.tv_question_slove).performClick();
        // The right button of the confirmation dialog accepts "solved", which leads to the rating
        // dialog tagged evaluateDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightbtn).performClick();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("evaluateDialog") != null);
        // Once solved, the solve button hides and the waiting-for-rating label shows.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_wait_evaluate).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_question_slove).getVisibility());
        DialogFragment rating = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("evaluateDialog");
        RadioGroup levels = rating.getView().findViewById(R.id.rgp_result);
        // Picks the second level in the radio group.
        levels.check(levels.getChildAt(1).getId());
        ((EditText) rating.getView().findViewById(R.id.ed_msg)).setText("Fixed the same day");
        rating.getView().findViewById(R.id.tv_evaluate_confirm).performClick();
        waitFor(details::isFinishing);
        String rated = lastRequest(server, "feedback/contentFeedback");
        // The rating request carries the order id, state 2 and the comment.
        assertTrue(rated, rated.contains("\"feedbackId\":\"wo-12\"") && rated.contains("\"state\":2") && rated.contains("Fixed the same day"));
        controller.pause().stop().destroy();
        // a closed details page no longer takes the order's pushes
        assertFalse("true".equals(AppUtils.ReadSharedPerference("app", "open_ActivityFeedBackDetails")));

        RecyclerView after = openList().findViewById(R.id.rv_worklist);
        List<String> rows = rows(after);
        // The list shows the rated order as closed.
        assertTrue(rows.get(indexOf(rows, "Leaking pipe in the kitchen")).contains(app.getString(R.string.feedback_state_closed)));
    }
    @Test
    public void aReplyToAnOrderClosedMeanwhileIsRefusedAndThePushShowsItClosed() throws Exception {
        // Opens the details screen directly with an order id, as the list would.
        Intent open = new Intent(app, ActivityFeedBackDetails.class).putExtra("id", "wo-7");
        ActivityFeedBackDetails details = Robolectric.buildActivity(ActivityFeedBackDetails.class, open).setup().get();
        RecyclerView messages = details.findViewById(R.id.rv_list);
        waitFor(() -> row(messages, 0).contains("Noise at night 7"));
        details.findViewById(R.id.tv_add_message).performClick();
        ActivityController<ActivityAddFeedBack> replyForm = Robolectric.buildActivity(ActivityAddFeedBack.class, shadowOf(details).getNextStartedActivity()).setup();
        ActivityAddFeedBack form = replyForm.get();

        // meanwhile the property closes the order
        String token = AppUtils.ReadSharedPerference("app", "token");
        // Closes the order through the API with a synchronous execute. An error value of 0
        // confirms the server accepted the change before the reply is sent.
        assertEquals(0, RequestApi.getInstance().getRequestAdapter()
                .updateFeedbackState(new RUpdateFeedbackState(token, "wo-7", "4")).execute().body().getError());

        ((EditText) form.findViewById(R.id.ed_describe)).setText("Still noisy");
        form.findViewById(R.id.btn_more).performClick();
        // The reply to the now-closed order is refused with the operation-failed toast.
        waitFor(() -> app.getString(R.string.operation_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A refused reply leaves the form open.
        assertFalse(form.isFinishing());
        replyForm.pause().stop().destroy();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("feedback_details_push"));
        TextView closed = details.findViewById(R.id.tv_wait_evaluate);
        // After the refresh, the closed label becomes visible.
        waitFor(() -> closed.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string._closed), closed.getText().toString());
        // The closed label cannot be clicked, and the add-message button is gone.
        assertFalse(closed.isClickable());
        assertEquals(View.GONE, details.findViewById(R.id.tv_add_message).getVisibility());
        // The refreshed list holds a single item.
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void aNewIntentOpensItsOwnOrder() {
        Intent open = new Intent(app, ActivityFeedBackDetails.class).putExtra("id", "wo-7");
        ActivityController<ActivityFeedBackDetails> controller = Robolectric.buildActivity(ActivityFeedBackDetails.class, open).setup();
        RecyclerView messages = controller.get().findViewById(R.id.rv_list);
        waitFor(() -> row(messages, 0).contains("Noise at night 7"));

        // the page, still on top, is started again for another order
        int sent = server.requests.size();
        // The activity is paused before the new intent is delivered and resumed afterwards.
        controller.pause().newIntent(new Intent(app, ActivityFeedBackDetails.class).putExtra("id", "wo-12")).resume();
        // The trailing space in the prefix excludes feedback/getFeedbackList, which shares the
        // same start.
        waitFor(() -> server.requests.stream().skip(sent).anyMatch(r -> r.startsWith("feedback/getFeedback ")));
        String asked = lastRequest(server, "feedback/getFeedback ");
        assertTrue(asked, asked.contains("\"feedbackId\":\"wo-12\""));
        // The header switches to the second order's content.
        waitFor(() -> row(messages, 0).contains("Leaking pipe in the kitchen"));
    }
}
