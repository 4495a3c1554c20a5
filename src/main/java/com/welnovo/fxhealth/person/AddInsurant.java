/*
 * Lets the user add an insured family member by typing a phone number and name and picking a
 * relation from a spinner. The spinner listener stores the chosen label in selectedRelation. The
 * add button checks the inputs in order and, if all pass, sends them through ApiUtil.addInsurant
 * with addHandle as the reply handler. That handler reports the server's result, closes this
 * screen and reopens InsurantActivity. InsurantActivity finishes itself when it opens this screen,
 * so the list is rebuilt with the new entry.
 */
package com.welnovo.fxhealth.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.welnovo.fxhealth.utils.String2HealthModel;

public class AddInsurant extends BaseTempleActivity {

    /**
     * The spinner adapter is built from this array, so a spinner position is also an index into
     * it, and the chosen label is sent to the server unchanged.
     */
    private final static String [] relations= {"本人","配偶","子女","父母"};

    private  ArrayAdapter<String> adapter;
    private EditText mName,mPhone;
    private Spinner mRelation;
    private Button mAddBtn;
    private  String selectedRelation;
    private String Telphone,FamilyName,Relation,type,id;
    Handler addHandle;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_add_insurant);
    }

    @Override
    public void initView() {
        mPhone = (EditText) findViewById(R.id.input_phone);
        mPhone.setText(Telphone);

        mName = (EditText) findViewById(R.id.input_name);
        mName.setText(FamilyName);

        mRelation = (Spinner) findViewById(R.id.input_relation);
        mRelation.setPrompt(Relation);

        mAddBtn = (Button) findViewById(R.id.btn_add);

        // simple_spinner_item draws the closed spinner, and the dropdown resource set next draws
        // the open list.
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,relations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRelation.setAdapter(adapter);
        mRelation.setOnItemSelectedListener(new SpinnerSelectedListener());
        mRelation.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Runs on the thread that created it, so it can touch views. The reply is unwrapped first,
        // and only a non-empty body is parsed as a ReturnResult.
        addHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String returnMsg = (String) msg.obj;
                String msgContent = String2HealthModel.unwrap(returnMsg);
                if (!StringUtils.isEmpty(msgContent)){
                    Gson gson = new Gson();
                    ReturnResult result = gson.fromJson(msgContent, ReturnResult.class);
                    // Result "0" shows a failure toast and "1" a success toast. Any other value
                    // shows no toast, but the screen still closes and the list still reopens.
                    if("0".equals(result.result)){
                        ViewHelper.showToast(AddInsurant.this,"添加失败！");
                    }else if("1".equals(result.result)){
                        ViewHelper.showToast(AddInsurant.this,"添加成功！");
                    }
                    // The activity is finished before the list is started, so pressing back from
                    // the list does not return to this form.
                    AddInsurant.this.finish();
                    Intent intent = new Intent(AddInsurant.this , InsurantActivity.class);
                    startActivity(intent);
                    disMisLoad();
                } else {
                    disMisLoad();
                    ViewHelper.showToast(AddInsurant.this,"添加失败！");
                }
            }
        };
    }

    @Override
    public void initListener() {
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown before validation, so each failing branch has to dismiss it.
                // Only a request that is actually sent leaves it for addHandle to dismiss.
                showLoad("提交中...");
                String phone = mPhone.getText().toString();
                String name = mName.getText().toString().trim();
                String username = XmlDB.getInstance(context).getKeyStringValue("userName", "");

                if(StringUtils.StringIsEmpty(phone)){
                    ViewHelper.showToast(AddInsurant.this,"请输入手机号码！");
                    disMisLoad();
                }else if(phone.length()!=11){
                    ViewHelper.showToast(AddInsurant.this,"请输入11位手机号码！");
                    disMisLoad();
                }else if(!phone.substring(0,2).equals("13")&&!phone.substring(0,2).equals("15")
                        &&!phone.substring(0,2).equals("18")&&!phone.substring(0,2).equals("14")
                        &&!phone.substring(0,2).equals("17")){
                    ViewHelper.showToast(AddInsurant.this, "请输入合法的手机号码！");
                    disMisLoad();
                }else if(StringUtils.StringIsEmpty(name)){
                    ViewHelper.showToast(AddInsurant.this,"请输入姓名！");
                    disMisLoad();
                }else if(name.contains(" ")){
                    ViewHelper.showToast(AddInsurant.this,"请输入合法的姓名！");
                    disMisLoad();
                }else if(StringUtils.StringIsEmpty(selectedRelation)){
                    ViewHelper.showToast(AddInsurant.this,"请输入与被保险人的关系！");
                    disMisLoad();
                }else{
                    // The logged-in account stored under "userName" in XmlDB identifies whose
                    // insured list gets the new entry.
                    ApiUtil.addInsurant(context,username,name,phone,selectedRelation,addHandle);
                }
            }
        });
    }

    @Override
    public void initIntent() {
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes relations directly because the adapter was built from that same
            // array.
            selectedRelation = relations[position];

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
