/*
 * Runs a problem-report form whose four pickers (service type, service content, game zone and
 * room) are filled from a chain of Volley GET requests that start in onCreate. The service-type
 * response fires the content and game-zone requests, and the game-zone response fires the room
 * request; each response puts its first entry on a button and its id in a field. Picker dialogs
 * replace those ids and start the same dependent requests again. Submitting checks four text
 * fields and fills a ProblemQust. It then uploads the bitmaps in Bimp.probleBitmaps one at a time,
 * and only after the last upload succeeds does it send the report as JSON in a query string.
 */
package com.mivetia.ixmelin.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivetia.ixmelin.adapter.GridProblemAdapter;
import com.mivetia.ixmelin.adapter.ProblemContentAdapter;
import com.mivetia.ixmelin.adapter.ProblemGameZonesAdapter;
import com.mivetia.ixmelin.adapter.ProblemSeversAdapter;
import com.mivetia.ixmelin.adapter.ProblemZonesAdapter;
import com.mivetia.ixmelin.adapter.ServerContReturn;
import com.mivetia.ixmelin.bean.GameZonesData;
import com.mivetia.ixmelin.bean.GameZonesReturn;
import com.mivetia.ixmelin.bean.ProblemQust;
import com.mivetia.ixmelin.bean.SendBitmap;
import com.mivetia.ixmelin.bean.SerVerTypesData;
import com.mivetia.ixmelin.bean.SerVerTypesReturen;
import com.mivetia.ixmelin.bean.ServerContData;
import com.mivetia.ixmelin.bean.ZoneIdsData;
import com.mivetia.ixmelin.bean.ZoneIdsReturen;
import com.mivetia.ixmelin.bean.reportSubtRetrun;
import com.mivetia.ixmelin.http.Constants;
import com.mivetia.ixmelin.myapplication.BaseActivity;
import com.mivetia.ixmelin.photoupload.Bimp;
import com.mivetia.ixmelin.ui.DialgoPressUtils;
import com.mivetia.ixmelin.utils.ModleIPUtil;
import com.mivetia.ixmelin.utils.MyCustomRequest;
import com.mivetia.ixmelin.utils.ShowToast;
import com.mivetia.ixmelin.volleyimage.MultipartRequestMy;

import ixmelin.ixmelin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All requests share one RequestQueue, and every listener runs on the main thread. The id and list
 * fields are therefore written by response callbacks and dialog clicks and read later by
 * subMitContent.
 */
public class ProblemActivity extends BaseActivity {
    private ImageButton ivBank;
    private Button btnGame, btnContenet, btnGameZones, btnZonid;
    private Button btnSubt;
    private RequestQueue queue;
    /**
     * These paths are appended to a base address; the ones ending in "?" get their query parameter
     * appended directly with no separator.
     */
    private String GetServerTypes = "qswebapi/Android/GetServerTypes";
    private String GetServerContent = "qswebapi/Android/GetServerContent?";
    private String GetGameZones = "qswebapi/Android/GetGameZones?";
    private String GetZoneIds = "qswebapi/Android/GetZoneIds?";
    private String Report = "qswebapi/Report/Action?";
    /**
     * Sent as the value of the t parameter when the report is submitted.
     */
    private String sumbit="androidquestsumbit";

    /**
     * Ids currently chosen in the four pickers; they stay 0 until their first response arrives,
     * and submit sends whatever value they hold at that moment.
     */
    private long SerVierTypesId, ContserVerId;
    private long GameZoneId, ZoneId;
    /**
     * Lists returned by the server, kept so the picker dialogs can show them; each is null until
     * its request succeeds.
     */
    private List<SerVerTypesData> listSerVerTypes;
    private List<ServerContData> listContServer;
    private List<ZoneIdsData> listZoneId;
    private List<GameZonesData> listGameZones;
    private GridView gridView;
    private GridProblemAdapter gridProblemAdapter;
    private String name;
    private EditText edTietle,edConten,edPhone,edMal;
    private SharedPreferences preferences, userPreferences;
    private String st;
    private int userId;

    /**
     * Created in subMitContent, then changed by the upload callbacks (image fields) before
     * submitRroblem serializes it, so it must not be rebuilt while an upload chain is running.
     */
    ProblemQust qust;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int StartSelse = 101;
    private static final int StartPreview = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        // finds must run first because every later step uses the views. initView must run before
        // initLstener, which calls setListener on the adapter initView creates. initdata may queue
        // its request before the preferences are read, because Volley delivers the response later
        // on the main thread.
        finds();
        initdata();
        initView();
        initLstener();
    }

    private void finds() {
        ivBank = (ImageButton) findViewById(R.id.ibtn_report_bank);
        btnGame = (Button) findViewById(R.id.btn_problem_game);
        btnContenet = (Button) findViewById(R.id.btn_problem_content);
        btnGameZones = (Button) findViewById(R.id.btn_problem_gamezone);
        btnZonid = (Button) findViewById(R.id.btn_problem_zone);
        gridView = (GridView) findViewById(R.id.gv_proble_img);
        btnSubt= (Button)findViewById(R.id.ed_problem_subt);
        edTietle= (EditText)findViewById(R.id.ed_problem_title);
        edConten= (EditText)findViewById(R.id.ed_send_esther_conten);
        edPhone= (EditText)findViewById(R.id.ed_problem_tel);
        edMal= (EditText)findViewById(R.id.ed_problem_matel);

    }

    private void initView() {
        gridProblemAdapter = new GridProblemAdapter(this);
        gridView.setAdapter(gridProblemAdapter);
        // userId falls back to -1 and name to an empty string when nothing is stored; both are
        // copied into the report.
        preferences = getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        userPreferences = getSharedPreferences(Constants.USRT_SP_NAME, Context.MODE_PRIVATE);
        userId = preferences.getInt(Constants.ACCOUNT_ID, -1);
        st = preferences.getString(Constants.ACCOUNT_ST, "");
        name = preferences.getString(Constants.ACCOUNT_NAME, "");
    }

    private void initdata() {
        // The single queue for this activity; every fetch, upload and submit below is added to it.
        queue = Volley.newRequestQueue(this);
        sendGame();
    }

    private void initLstener() {
        ProblemListern listern = new ProblemListern();
        ivBank.setOnClickListener(listern);
        btnGame.setOnClickListener(listern);
        btnContenet.setOnClickListener(listern);
        btnGameZones.setOnClickListener(listern);
        btnZonid.setOnClickListener(listern);
        btnSubt.setOnClickListener(listern);

        gridProblemAdapter.setListener(new GridProblemAdapter.GridSendListener() {
            @Override
            public void onCleck() {
            }

        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // A position equal to the number of held bitmaps lies just past the last image, so
                // it opens the picker; any smaller position previews that image. For example, with
                // 2 bitmaps, positions 0 and 1 preview and position 2 picks more.
                if (position == Bimp.probleBitmaps.size()) {
                    Intent intent = new Intent(ProblemActivity.this, SelsepricProblemActivity.class);
                    startActivityForResult(intent, StartSelse);
                } else {
                    Intent intent = new Intent(ProblemActivity.this, PreviewActivity.class);
                    // Tells PreviewActivity which image to show and in which mode; the result
                    // comes back under StartPreview.
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_falg", PreviewActivity.PICTURE_PREVIEW);
                    startActivityForResult(intent, StartPreview);
                }
            }
        });
    }

    private void sendGame() {
        String url = "http://support.example/" + GetServerTypes;
        Response.Listener<SerVerTypesReturen> listener = new Response.Listener<SerVerTypesReturen>() {
            @Override
            public void onResponse(SerVerTypesReturen serVerTypesReturen) {
                // A null body or code -101 is reported as a failed request; any other negative
                // code is reported as a data-loading failure instead.
                if (serVerTypesReturen == null || serVerTypesReturen.getCode() == -101) {
                    ShowToast.show("请求失败", ProblemActivity.this);
                    return;
                }
                // On success the first service type becomes the default, and its id keys two
                // independent requests whose responses may arrive in either order.
                if (serVerTypesReturen.getCode() >= 0) {
                    listSerVerTypes = serVerTypesReturen.getData();
                    sendContent(listSerVerTypes.get(0).getServerTypeId());
                    sendGameZones(listSerVerTypes.get(0).getServerTypeId());
                    btnGame.setText("服务类型 :      " + listSerVerTypes.get(0).getServerTypeName());
                    SerVierTypesId = listSerVerTypes.get(0).getServerTypeId();
                } else {
                    ShowToast.show("加载数据失败", ProblemActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ProblemActivity.this);
            }
        };
        // MyCustomRequest is given the target class, so the listener receives an already parsed
        // SerVerTypesReturen.
        MyCustomRequest<SerVerTypesReturen> request = new MyCustomRequest<>(url, listener, errorListener, SerVerTypesReturen.class);
        Log.i("oye", url);
        queue.add(request);
    }

    private void sendContent(long typeId) {
        // The type id goes straight after the "?" of the path, for example id 3 gives
        // ...GetServerContent?ServerTypeId=3.
        String url = "http://support.example/" + GetServerContent + "ServerTypeId=" + typeId;
        Response.Listener<ServerContReturn> listener = new Response.Listener<ServerContReturn>() {
            @Override
            public void onResponse(ServerContReturn serverContReturn) {
                if (serverContReturn == null || serverContReturn.getCode() == -101) {
                    ShowToast.show("请求失败", ProblemActivity.this);
                    return;
                }
                Log.i("oye", serverContReturn.toString());
                if (serverContReturn.getCode() >= 0) {
                    // Replaces the stored content list, so a later type change also resets the
                    // content default and its id.
                    listContServer = serverContReturn.getData();
                    btnContenet.setText("服务内容 :      " + listContServer.get(0).getContentName());
                    ContserVerId = listContServer.get(0).getContentId();
                } else {
                    ShowToast.show("加载数据失败", ProblemActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ProblemActivity.this);
            }
        };
        MyCustomRequest<ServerContReturn> request = new MyCustomRequest<>(url, listener, errorListener, ServerContReturn.class);
        Log.i("oye", url);
        queue.add(request);
    }

    private void sendGameZones(long typeId) {
        // Fetches the zones that belong to a service type; its success handler then starts the
        // room request.
        String url = "http://support.example/" + GetGameZones + "ServerTypeId=" + typeId;
        Response.Listener<GameZonesReturn> listener = new Response.Listener<GameZonesReturn>() {
            @Override
            public void onResponse(GameZonesReturn gameZonesReturn) {
                if (gameZonesReturn == null || gameZonesReturn.getCode() == -101) {
                    ShowToast.show("请求失败", ProblemActivity.this);
                    return;
                }
                Log.i("oye", gameZonesReturn.toString());
                if (gameZonesReturn.getCode() >= 0) {
                    listGameZones = gameZonesReturn.getData();
                    btnGameZones.setText("游戏专区 :      " + listGameZones.get(0).getZoneName());
                    GameZoneId = listGameZones.get(0).getZoneId();
                    // Chaining the room request here keeps the room list tied to whichever zone
                    // was chosen as default.
                    sendZoneId(listGameZones.get(0).getZoneId());
                } else {
                    ShowToast.show("加载数据失败", ProblemActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ProblemActivity.this);
            }
        };
        MyCustomRequest<GameZonesReturn> request = new MyCustomRequest<>(url, listener, errorListener, GameZonesReturn.class);
        Log.i("oye", url);
        queue.add(request);
    }

    private void sendZoneId(long zoneid) {
        // Asks for the rooms of one zone; the response sets both the room list and the default
        // room id.
        String url = "http://support.example/" + GetZoneIds + "ZoneId=" + zoneid;
        Response.Listener<ZoneIdsReturen> listener = new Response.Listener<ZoneIdsReturen>() {
            @Override
            public void onResponse(ZoneIdsReturen zoneIdsReturen) {
                if (zoneIdsReturen == null || zoneIdsReturen.getCode() == -101) {
                    ShowToast.show("请求失败", ProblemActivity.this);
                    return;
                }
                Log.i("oye", zoneIdsReturen.toString());
                if (zoneIdsReturen.getCode() >= 0) {
                    listZoneId = zoneIdsReturen.getData();
                    btnZonid.setText("游戏房间 :      " + listZoneId.get(0).getRoomName());
                    ZoneId = listZoneId.get(0).getRoomId();
                } else {
                    ShowToast.show("加载数据失败", ProblemActivity.this);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ShowToast.show("网络访问失败", ProblemActivity.this);
            }
        };
        MyCustomRequest<ZoneIdsReturen> request = new MyCustomRequest<>(url, listener, errorListener, ZoneIdsReturen.class);
        Log.i("oye", url);
        queue.add(request);
    }

    private void showSerVerDialgo() {
        // A dialog opens only when there is more than one choice, because with one entry the
        // default already on the button is the only option.
        if (listSerVerTypes == null || listSerVerTypes.size() <= 1) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_problem_severs_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_problem_dialog_list);
        TextView tvTlTle = (TextView) view.findViewById(R.id.tv_problem_dialog_title);
        tvTlTle.setText("选择服务 :");
        //数据
        ProblemSeversAdapter problemSeversAdapter = new ProblemSeversAdapter(listSerVerTypes, this);
        listView.setAdapter(problemSeversAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnGame.setText("服务类型 :      " + listSerVerTypes.get(position).getServerTypeName());
                SerVierTypesId = listSerVerTypes.get(position).getServerTypeId();
                // A new service type fetches content and zones again; the zone response in turn
                // fetches rooms again, so all three lower pickers reset to their first entries.
                sendContent(listSerVerTypes.get(position).getServerTypeId());
                sendGameZones(listSerVerTypes.get(position).getServerTypeId());
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void showSerVerContenDialgo() {
        // Same rule as the other pickers: the dialog is skipped while the list is missing or has a
        // single entry.
        if (listContServer == null || listContServer.size() <= 1) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_problem_severs_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_problem_dialog_list);
        TextView tvTlTle = (TextView) view.findViewById(R.id.tv_problem_dialog_title);
        tvTlTle.setText("选择内容 :");
        //数据
        ProblemContentAdapter problemContentAdapter = new ProblemContentAdapter(listContServer, this);
        listView.setAdapter(problemContentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnContenet.setText("服务内容 :      " + listContServer.get(position).getServerTypeName());
                // Choosing content changes only this id; no dependent request follows.
                ContserVerId = listContServer.get(position).getContentId();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void showGameZones() {
        // Nothing opens until the zone request has returned at least two zones.
        if (listGameZones == null || listGameZones.size() <= 1) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_problem_severs_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_problem_dialog_list);
        TextView tvTlTle = (TextView) view.findViewById(R.id.tv_problem_dialog_title);
        tvTlTle.setText("选择专区:");
        //数据
        ProblemGameZonesAdapter problemGameZonesAdapter = new ProblemGameZonesAdapter(listGameZones, this);
        listView.setAdapter(problemGameZonesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnGameZones.setText("游戏专区 :      " + listGameZones.get(position).getServerTypeName());
                GameZoneId = listGameZones.get(position).getZoneId();
                // A new zone refetches its rooms, and the response replaces both the room list and
                // ZoneId.
                sendZoneId(listGameZones.get(position).getZoneId());
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void showZones() {
        // The room list comes from the latest zone response, so this dialog reflects the zone
        // currently chosen.
        if (listZoneId == null || listZoneId.size() <= 1) {
            return;
        }
        Log.i("oye", listZoneId.size() + "");
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_problem_severs_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_problem_dialog_list);
        TextView tvTlTle = (TextView) view.findViewById(R.id.tv_problem_dialog_title);
        tvTlTle.setText("选择房间 :");
        //数据
        ProblemZonesAdapter problemZonesAdapter = new ProblemZonesAdapter(listZoneId, this);
        listView.setAdapter(problemZonesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnZonid.setText("游戏房间 :      " + listZoneId.get(position).getServerTypeName());
                ZoneId = listZoneId.get(position).getRoomId();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    //提交数据信息
    private void subMitContent() {
        // Judeng returns 0 only when all four text fields are non-empty; otherwise it has already
        // shown a message.
        if (Judeng() != 0) {
            return;
        }
        qust = new ProblemQust();
        // When there is no active network the method ends silently, with no request, no message
        // and no progress dialog.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            // ModleIPUtil.getId derives a value from the active network info, and that value is
            // sent as the IP field of the report.
            String ip = ModleIPUtil.getId(info, ProblemActivity.this);
            String title = edTietle.getText().toString();
            String contne = edConten.getText().toString();
            String phone = edPhone.getText().toString();
            String mal = edMal.getText().toString();
            qust.setServerType(SerVierTypesId);
            qust.setServerContents(ContserVerId);
            qust.setGametypes(GameZoneId);
            qust.setRooms(ZoneId);
            qust.setProblemDesc(contne);
            qust.setProblemTitle(title);
            qust.set_relativePhone(phone);
            qust.set_relativeMail(mal);
            qust.setSsoUserId(userId);
            qust.setSsoUserName(name);
            // Image fields start empty so that a report without pictures still sends all three
            // fields; doUpload overwrites them as uploads succeed.
            qust.setImg1("");
            qust.setImg2("");
            qust.setImg3("");
            qust.setIP(ip);
            // With pictures, the upload chain calls submitRroblem after the last one; without
            // pictures the report is sent at once.
            if (Bimp.probleBitmaps.size() > 0) {
                doUpload(0);
            } else {
                submitRroblem();
            }
            // The progress dialog is shown after the request is queued; callbacks run later on the
            // main thread, so each dismiss path runs after this show.
            DialgoPressUtils.show(ProblemActivity.this);
        }
    }

    /**
     * Checks title, description, phone and mail in that order and stops at the first empty one
     * with a message. TextUtils.isEmpty checks only length, so a field holding just spaces passes.
     */
    private int Judeng() {
        String title = edTietle.getText().toString();
        String contne = edConten.getText().toString();
        String phone = edPhone.getText().toString();
        String mal = edMal.getText().toString();

        if (TextUtils.isEmpty(title)) {
            ShowToast.show("问题标题不能为空", this);
            return 1;
        } else if (TextUtils.isEmpty(contne)) {
            ShowToast.show("问题描述不能为空", this);
            return 1;
        } else if (TextUtils.isEmpty(phone)) {
            ShowToast.show("手机号码不能为空", this);
            return 1;
        } else if (TextUtils.isEmpty(mal)) {
            ShowToast.show("邮箱不能为空", this);
            return 1;
        }
        return 0;
    }


    /**
     * Uploads the bitmap at index; each success starts the next index, so uploads run one after
     * another rather than in parallel.
     */
    private void doUpload(final int index) {
        Bitmap bitmap = Bimp.probleBitmaps.get(index).getBitmap();
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Constants.YYACCOUNT_SP_NAME, Context.MODE_PRIVATE);
        int id = preferences.getInt(Constants.ACCOUNT_ID, -1);
        String url = "http://203.0.113.10/home/index";
        Map<String, String> params = new HashMap<>();
        // Form fields sent with each image part; the server reply is read as SendBitmap JSON.
        params.put("TypeName", "twitter");
        params.put("FileType", ".jpg");
        MultipartRequestMy request = new MultipartRequestMy(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                SendBitmap sendBitmap = gson.fromJson(response, SendBitmap.class);

                // Code 0 means the upload worked; the returned value is split on commas and only
                // the first piece is stored.
                if (sendBitmap.getCode() == 0) {
                    // Index 0, 1 and 2 fill img1, img2 and img3. With 2 bitmaps: index 0 sets
                    // img1, count becomes 1 < 2 so index 1 uploads and sets img2, count becomes 2,
                    // which is not < 2, so the report is submitted.
                    int count = index;
                    String[] strs = sendBitmap.getValue().split(",");
                    if (count == 0) {
                        qust.setImg1(strs[0]);
                    } else if (count == 1) {
                        qust.setImg2(strs[0]);
                    } else if (count == 2) {
                        qust.setImg3(strs[0]);
                    }
                    count += 1;
                    if (Bimp.probleBitmaps.size() > count) {
                        doUpload(count);
                    } else {
                        submitRroblem();
                    }
                } else {
                    // A non-zero code ends the chain here: the progress dialog closes and no
                    // report is sent, but the picked bitmaps stay for another try.
                    DialgoPressUtils.dismiss();
                    ShowToast.show("上传失败" + sendBitmap.getMsg(), getApplicationContext());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialgoPressUtils.dismiss();
                Toast.makeText(getApplicationContext(), "上传失败:网络错误", Toast.LENGTH_SHORT).show();
            }
        }, "f_file[]", bitmap, params);
        // Allows 60000 ms per attempt with Volley's default retry count and backoff multiplier, so
        // a slow upload is not cut off at the shorter default timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }

    private void submitRroblem() {
        Gson gson = new Gson();
        // qust is serialized at this moment, so every image field set by doUpload must already be
        // in place.
        String content = gson.toJson(qust);
        // The JSON carries user text, so it is encoded to stay a single query value
        String url = "http://support.example/" + Report + "t=" + sumbit + "&data=" + Uri.encode(content);
        Response.Listener<reportSubtRetrun> listener = new Response.Listener<reportSubtRetrun>() {
            @Override
            public void onResponse(reportSubtRetrun logData) {
                // A non-negative code counts as success; clearing Bimp.probleBitmaps makes the
                // next report start with no pictures before the activity closes.
                if (logData.getCode() >= 0) {
                    DialgoPressUtils.dismiss();
                    ShowToast.show("提交成功", getApplicationContext());
                    Bimp.probleBitmaps.clear();
                    finish();
                } else {
                    // On failure the activity stays open with its fields and pictures intact, so
                    // the user can submit again.
                    DialgoPressUtils.dismiss();
                    Toast.makeText(getApplicationContext(), "提交失败:请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialgoPressUtils.dismiss();
                Toast.makeText(getApplicationContext(), "发送失败:网络错误", Toast.LENGTH_SHORT).show();
                if (volleyError instanceof TimeoutError) {

                }
            }
        };
        MyCustomRequest<reportSubtRetrun> request = new MyCustomRequest<reportSubtRetrun>(url, listener, errorListener, reportSubtRetrun.class);
        Log.i("oye", url);
        // The report request gets 5000 ms per attempt, with Volley's default retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: the picker and preview screens may change
        // Bimp.probleBitmaps, so the grid is refreshed, or rebuilt if its adapter is missing.
        // Other results are ignored.
        switch (requestCode) {
            case StartSelse:
                if (resultCode == RESULT_OK) {
                    if (gridProblemAdapter != null) {
                        gridProblemAdapter.notifyDataSetChanged();
                    } else {
                        gridProblemAdapter = new GridProblemAdapter(ProblemActivity.this);
                        gridView.setAdapter(gridProblemAdapter);
                    }
                }
                break;
            case StartPreview:
                if (resultCode == RESULT_OK) {
                    if (gridProblemAdapter != null) {
                        gridProblemAdapter.notifyDataSetChanged();
                    } else {
                        gridProblemAdapter = new GridProblemAdapter(ProblemActivity.this);
                        gridView.setAdapter(gridProblemAdapter);
                    }
                }
                break;
        }
    }

    /**
     * One listener serves every button of the form and dispatches on the clicked view's id.
     */
    private class ProblemListern implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The back button closes the form without clearing the picked bitmaps.
                case R.id.ibtn_report_bank:
                    finish();
                    break;
                case R.id.btn_problem_game:
                    showSerVerDialgo();
                    break;
                case R.id.btn_problem_content:
                    showSerVerContenDialgo();
                    break;
                case R.id.btn_problem_gamezone:
                    showGameZones();
                    break;
                case R.id.btn_problem_zone:
                    showZones();
                    break;
                // Submit goes through validation and upload in subMitContent; repeated taps each
                // start their own chain.
                case R.id.ed_problem_subt:
                    subMitContent();
                    break;
                default:
                    break;
            }
        }
    }

}
