/*
 * Pairs the presenter operations and the view callbacks for the department screens. Presenter
 * methods take org and user ids, and the view interface declares the callbacks for the results.
 * Both interfaces have no access modifier, so only classes in this package can implement them.
 */
package com.draretix.cocospace.department;

import android.widget.LinearLayout;

import com.draretix.cocospace.base.CocoBasePrsenter;
import com.draretix.cocospace.base.CocoBaseView;
import com.draretix.cocospace.bean.DeptUserInfo;

import java.util.HashMap;
import java.util.List;

public class DepartContract {
     interface DepartPresenter extends CocoBasePrsenter {
          void getDeparts(String orgId);
          void addDepart(String orgId, String orgName, String parentId);
          void deleteDepart(String orgId);
          void addDepartUser(HashMap<String,String> map);
          void getDepartUserInfo(String orgId,String userId);
          void deleteDepartUser(String orgId,String userId);
          void getDepartList(String orgId);
     }

     interface DepartView extends CocoBaseView<DepartPresenter> {
         LinearLayout getDepartLayout();
         LinearLayout getDepartUserLayout();
         void setDeparts(DepartListEntity departListEntity);
         void onNextDepart(DepartEntity entity);
         void setDepartUserInfo(DeptUserInfo deptUserInfo);
         void onEditUser(DepartUserEntity entity);
         void onBack(int pos);
         /**
          * Receives the rows that the picker screen shows.
          */
         void setDepartListData(List<ChooseDepartEntity> list);
     }
}
