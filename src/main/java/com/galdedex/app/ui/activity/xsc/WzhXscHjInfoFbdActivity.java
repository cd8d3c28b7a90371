/*
 * Edits the household record through a variant form that has a business-license field and two
 * extra yes/no spinners for insurance and contract, and sets no remark fields. Startup fills four
 * spinners, then a GET to Student/Holds fills the text fields, the date and the selections from
 * the returned bean. On confirm, the views are read into a new bean and POSTed to the same
 * endpoint through mHttpRequestTool, whose callback is this activity, so success(String) shows a
 * toast and closes. The yes/no spinners map position 0 to false and any other position to true.
 */
package com.galdedex.app.ui.activity.xsc;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.fragment.xsc.WzhXscHouseholdsBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.Calendar;

/**
 * Listens to all four spinners with empty handlers; their positions are read only in click.
 */
public class WzhXscHjInfoFbdActivity extends MyBaseActivity<String> implements AdapterView.OnItemSelectedListener
{

     @Override
     protected void init()
     {
          // This layout reuses view ids such as hj_bd_txt_2 through hj_bd_txt_10 and the date
          // field, but several of them hold different fields than in the other household form.
          initContentView(R.layout.wzh_xsc_xxjd_hjxx_fbd_layout);
          setTitleText("户籍信息");
          initSpinner();
          initSpinner2();
          initSpinner3();
          // All adapters are attached before the load, so the positions restored from the response
          // can be selected.
          getData();
     }

     /**
      * Registration-type spinner; its selected position is sent as accountType.
      */
     private void initSpinner()
     {
       Spinner  sp = (Spinner) findViewById(R.id.hj_spinner_id);
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                      R.layout.wzh_simple_spinner_item);
       String[] level = getResources().getStringArray(R.array.households_select);
       for (int i = 0; i < level.length; i++)
       {
          adapter.add(level[i]);
       }
       sp.setOnItemSelectedListener(this);
       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       sp.setAdapter(adapter);
     }

     /**
      * Property-type spinner under this layout's own id; its position becomes houseProperty.
      */
     private void initSpinner2()
     {
       Spinner  sp = (Spinner) findViewById(R.id.hjxx_fbd_fclx_id);
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                      R.layout.wzh_simple_spinner_item);
       String[] level = getResources().getStringArray(R.array.housetype_select);
       for (int i = 0; i < level.length; i++)
       {
          adapter.add(level[i]);
       }
       sp.setOnItemSelectedListener(this);
       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       sp.setAdapter(adapter);
     }
     /**
      * One adapter over have_not_yes backs two spinners, insurance and contract, so both show the
      * same entries in the same order and position 0 of each means false.
      */
     private void initSpinner3()
     {
       Spinner  sp = (Spinner) findViewById(R.id.hjxx_fbd_ldxx_spinner_id);
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                      R.layout.wzh_simple_spinner_item);
       String[] level = getResources().getStringArray(R.array.have_not_yes);
       for (int i = 0; i < level.length; i++)
       {
          adapter.add(level[i]);
       }
       sp.setOnItemSelectedListener(this);
       adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       sp.setAdapter(adapter);
       // Because the adapter is shared, any change to its contents would show in both spinners.
       Spinner  sp1 = (Spinner) findViewById(R.id.hjxx_fbd_ldht_spinner_id);
       sp1.setOnItemSelectedListener(this);
       sp1.setAdapter(adapter);
     }

     @Override
     public void click(View v)
     {
          // Builds a new bean from the form; fields with no view in this layout, such as the
          // remarks, are left unset.
          if (v.getId() == R.id.comfirn_click_id)
          {
               // There is no hj_bd_txt_1 lookup here; text field 2 holds the registration address
               // in this layout.
               TextView txt2 = (TextView) findViewById(R.id.hj_bd_txt_2);
               TextView txt3 = (TextView) findViewById(R.id.hj_bd_txt_3);
               TextView txt4 = (TextView) findViewById(R.id.hj_bd_txt_4);
               TextView txt5 = (TextView) findViewById(R.id.hj_bd_txt_5);
               TextView txt6 = (TextView) findViewById(R.id.hj_bd_txt_6);
               TextView txt7 = (TextView) findViewById(R.id.hj_bd_txt_7);
               TextView txt8 = (TextView) findViewById(R.id.hj_bd_txt_8);
               TextView txt9 = (TextView) findViewById(R.id.hj_bd_txt_9);
               TextView txt10 = (TextView) findViewById(R.id.hj_bd_txt_10);
               TextView time = (TextView) findViewById(R.id.hj_bd_jdtime_spinner_id);
               WzhXscHouseholdsBean bean = new WzhXscHouseholdsBean();
               Spinner sp = (Spinner) findViewById(R.id.hj_spinner_id);
               bean.setAccountType(sp.getSelectedItemPosition());
               bean.setAccountAddress(txt2.getText().toString());// 户籍地址
               // txt3 carries the business license here, while in the other household form the
               // same id holds the property address.
               bean.setBusinessLicense(txt3.getText().toString());// 营业执照
               bean.setAddress(txt4.getText().toString());// 房产地址
               bean.setHouseNo(txt5.getText().toString());// 房产证号
               bean.setHousePlan(txt6.getText().toString());// 规划用途
               // An empty area field sends 0; otherwise the text is parsed as an int.
               if (StringUtil.isEmptyString(txt7.getText().toString()))// 建筑面积
               {
                    bean.setArea(0);
               } else
               {
                    bean.setArea(Integer.valueOf(txt7.getText().toString()));
               }
               bean.setCommon(txt8.getText().toString());// 共有情况
               bean.setOwner(txt9.getText().toString());// 房产拥有者
               bean.setOwnerIDNumber(txt10.getText().toString());// 房产拥有者证件号
               bean.setRegistration(time.getText().toString());// 登记日期
               Spinner fclb = (Spinner) findViewById(R.id.hjxx_fbd_fclx_id);
               bean.setHouseProperty(fclb.getSelectedItemPosition());
               Spinner ylbx = (Spinner) findViewById(R.id.hjxx_fbd_ldxx_spinner_id);
               // Position 0 sends false and any other position sends true; getData maps true back
               // to 1 and false to 0, so only the first two entries round-trip.
               if(ylbx.getSelectedItemPosition() == 0)
               {
                    bean.setInsurance(false);
               }else
               {
                    bean.setInsurance(true);
               }
               Spinner ldht = (Spinner) findViewById(R.id.hjxx_fbd_ldht_spinner_id);
               // Same position rule applies to the contract spinner.
               if(ldht.getSelectedItemPosition() == 0)
               {
                    bean.setContract(false);
               }else
               {
                    bean.setContract(true);
               }
               requestUpdate(bean);
          } else if (v.getId() == R.id.hj_bd_jdtime_spinner_id)
          {
               showDatePickerDialog();
          }
          // The base click runs after both branches and for any other view.
          super.click(v);
     }

     /**
      * Opens a picker on today's date with no set-listener; the date is read only when the
      * positive button is pressed.
      */
     private void showDatePickerDialog()
     {
          Calendar c = Calendar.getInstance();
          final DatePickerDialog datePickerDialog = new DatePickerDialog(this, null,
                         c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                         c.get(Calendar.DAY_OF_MONTH));
          datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
                         new DialogInterface.OnClickListener()
                         {

                              @Override
                              public void onClick(DialogInterface dialog,
                                             int which)
                              {
                                   DatePicker datePicker = datePickerDialog
                                                  .getDatePicker();
                                   int year = datePicker.getYear();
                                   int month = datePicker.getMonth();// 获取到的月份是从0开始计数
                                   int day = datePicker.getDayOfMonth();
                                   // One is added to the month and no padding is applied, so
                                   // picker month 10 and day 7 give year-11-7.
                                   String time = year + "-" + (month + 1) + "-"
                                                  + day;
                                   TextView txt = (TextView) findViewById(R.id.hj_bd_jdtime_spinner_id);
                                   txt.setText(time);
                              }
                         });
          // Cancel leaves the date field unchanged.
          datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                         new DialogInterface.OnClickListener()
                         {
                              @Override
                              public void onClick(DialogInterface dialog,
                                             int which)
                              {
                              }
                         });
          datePickerDialog.show();
     }

     /**
      * Creates the POST tool once and reuses it; the reply goes to success(String) because the
      * callback is this activity.
      */
     private void requestUpdate(WzhXscHouseholdsBean bean)
     {
          if (mHttpRequestTool == null)
          {
               mHttpRequestTool = new HttpRequestTool<>();
               mHttpRequestTool.setHttpCallBackUi(this);
               mTypeToken = new TypeToken<String>()
               {
               };
          }
          mHttpRequestTool.setBodyData(bean);
          mHttpRequestTool.cloneRequest(Method.POST,
                         "http://api.example/Student/Holds", mTypeToken,
                         getClass().getSimpleName(), "CHANGE");
          // Calls the base getData, not the override, so submitting does not trigger the GET load
          // again.
          super.getData();
     }

     /**
      * Only the update reply lands here; it shows a success toast and closes the screen.
      */
     @Override
     public void success(String data)
     {
          DebugUntil.createInstance().toastStr("提交成功！");
          finish();
          super.success(data);
     }

     /**
      * Loads the record with a per-call tool and an anonymous callback, which keeps its replies
      * apart from the update's success handler.
      */
     @Override
     protected void getData()
     {
          HttpRequestTool<WzhXscHouseholdsBean> http = new HttpRequestTool<>();
          http.setHttpCallBackUi(new HttpCallBackUi<WzhXscHouseholdsBean>()
          {
               @Override
               public void success(
                              WzhXscHouseholdsBean data)
               {
                    // The progress dialog is dismissed on success and failure alike.
                    dissmisCustomProgressDialog();
                    // With a null body the views keep their initial contents.
                    if (data != null)
                    {
                         TextView txt2 = (TextView) findViewById(R.id.hj_bd_txt_2);
                         TextView txt3 = (TextView) findViewById(R.id.hj_bd_txt_3);
                         TextView txt4 = (TextView) findViewById(R.id.hj_bd_txt_4);
                         TextView txt5 = (TextView) findViewById(R.id.hj_bd_txt_5);
                         TextView txt6 = (TextView) findViewById(R.id.hj_bd_txt_6);
                         TextView txt7 = (TextView) findViewById(R.id.hj_bd_txt_7);
                         TextView txt8 = (TextView) findViewById(R.id.hj_bd_txt_8);
                         TextView txt9 = (TextView) findViewById(R.id.hj_bd_txt_9);
                         TextView txt10 = (TextView) findViewById(R.id.hj_bd_txt_10);
                         TextView time = (TextView) findViewById(R.id.hj_bd_jdtime_spinner_id);
                         txt2.setText(data.getAccountAddress());
                         txt3.setText(data.getBusinessLicense());
                         txt4.setText(data.getAddress());
                         txt5.setText(data.getHouseNo());
                         txt6.setText(data.getHousePlan());
                         // Area shows as its int text, for example 0 when none was stored.
                         txt7.setText(String.valueOf(data.getArea()));
                         txt8.setText(data.getCommon());
                         txt9.setText(data.getOwner());
                         txt10.setText(data.getOwnerIDNumber());
                         // The selections that follow treat accountType and houseProperty as array
                         // positions, and the two booleans as 1 or 0.
                         time.setText(data.getRegistration());
                         ((Spinner) findViewById(R.id.hj_spinner_id)).setSelection(data.getAccountType());
                         ((Spinner) findViewById(R.id.hjxx_fbd_fclx_id)).setSelection(data.getHouseProperty());
                         ((Spinner) findViewById(R.id.hjxx_fbd_ldxx_spinner_id)).setSelection(data.isInsurance() ? 1 : 0);
                         ((Spinner) findViewById(R.id.hjxx_fbd_ldht_spinner_id)).setSelection(data.isContract() ? 1 : 0);
                    }

               }

               @Override
               public void requestType(String Type)
               {
               }

               // A failed load only closes the progress dialog.
               @Override
               public void failed(VolleyError error)
               {
                    dissmisCustomProgressDialog();
               }
          });
          TypeToken<WzhXscHouseholdsBean> type = new TypeToken<WzhXscHouseholdsBean>()
          {
          };
       
          // Same URL as the update, told apart by the GET method and DATA as the last argument.
          http.cloneRequest(Method.GET, "http://api.example/Student/Holds",
                         type, getClass().getSimpleName(), "DATA");
          super.getData();
     }

     /**
      * No action is taken on selection; click reads the positions at submit.
      */
     @Override
     public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id)
     {
     }

     @Override
     public void onNothingSelected(AdapterView<?> parent)
     {
     }
}
