package com.talbera.device.listener;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sdk.cphone.coresdk.CPhoneControlCallBack;
import com.sdk.cphone.coresdk.enums.ScanCode;
import com.talbera.basic.bean.ConnectTimeBean;
import com.talbera.basic.bean.InstanceBean;
import com.talbera.basic.bean.LineSwitchBean;
import com.talbera.basic.bean.PlayerBean;
import com.talbera.basic.bean.PlayerSwitchContext;
import com.talbera.basic.databinding.ActivityPlayerBinding;
import com.talbera.basic.widget.PlayerFloatView;
import com.talbera.bizlibrary.adapter.BaseRvAdapter2;
import com.talbera.device.bean.SideMenuType;
import com.talbera.device.biz.player.PlayerAbnormalUiController;
import com.talbera.device.biz.player.PlayerSdkCallbackManager;
import com.talbera.device.biz.player.PlayerSdkManager;
import com.talbera.device.biz.player.PlayerSessionUiFlags;
import com.talbera.device.dialog.PlayerMenuDialog;

import java.util.List;

/**
 * What the player's helpers, menu and dialogs need from the player screen: its views, the SDK handles, the session
 * state and the actions on the stream. Declared with getters, so the helpers may read them as properties.
 */
public interface PlayerSessionHost {
    FragmentActivity asFragmentActivity();

    ActivityPlayerBinding getViewBinding();

    PlayerSessionUiFlags getSessionUi();

    ViewGroup findPlayViewLayout();

    PlayerMenuDialog getPlayerMenuDialog();

    PlayerFloatView getPlayerFloatView();

    void setPlayerFloatView(PlayerFloatView floatView);

    PlayerAbnormalUiController getAbnormalUiController();

    void hideController();

    CPhoneControlCallBack getPlayerCallback();

    PlayerSdkManager getPlaySDKManager();

    PlayerSdkCallbackManager getPlaySDKCallbackManager();

    PlayerBean getMPlayerBean();

    ConnectTimeBean getMConnectTimeBean();

    InstanceBean getCurrentInsBean();

    void setCurrentInsBean(InstanceBean bean);

    List<InstanceBean> getInstanceBeanList();

    void setInstanceBeanList(List<InstanceBean> list);

    PlayerSwitchContext getPlayerSwitchContextSnapshot();

    String getPreviewUrl();

    List<LineSwitchBean> getCheckLineUrlList();

    BaseRvAdapter2<LineSwitchBean> getLineSwitchAdapter();

    void setLineSwitchAdapter(BaseRvAdapter2<LineSwitchBean> adapter);

    LineSwitchBean getCurrentLineSwitchBean();

    void setCurrentLineSwitchBean(LineSwitchBean bean);

    boolean isWifiNetwork();

    boolean isShowFloatWindow();

    void executeConnect(InstanceBean instanceBean, List<InstanceBean> instanceList);

    void updateUIState();

    void updateDataState();

    void changePlayState(int playState);

    void stopPlay(boolean isOnDestroy);

    void finishPlayer();

    void startPlayInit(ViewGroup viewGroup);

    void startPlay2FloatWindow();

    boolean isShowModel();

    void setShowModel(boolean showModel);

    boolean isShowFps();

    void setShowFps(boolean showFps);

    boolean isShowNavigationToolbar();

    void setShowNavigationToolbar(boolean show);

    void changShowModelVariant();

    void showNavigationToolbar();

    void audioQuiet(boolean isNotQuiet);

    void clarityToggle(int resolutionLevel);

    void clarityToggleSuccesses();

    int getClarityModel();

    void shake();

    void rebootDevice();

    void startAudioTrans(String params);

    void startSensorTrans(String params);

    void startVideoTrans(String params);

    void showClipboard();

    void showErrorDialog(int errorCode, int status, String message);

    void closeProgress();

    void updateProgress(int progress, String message);

    void powerTip();

    void losePower();

    void losePowerTip();

    void setControllable(boolean isAble);

    void getMenuFunctionCallBack(SideMenuType type);

    void sendKeyEvent(ScanCode code);

    void setPlayerViewOrientation(int orientation);

    void showFloatWindow();

    void quitPlay();

    void clickSwitchInstance();
}
