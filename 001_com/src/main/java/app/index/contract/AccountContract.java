/*
 * Declares an account screen's requests: Presenter, bound to View2 through IPresenter, asks for a
 * phone verification code and for account write-off with phone and code, and View2 reports success
 * or error for each.
 */
package app.index.contract;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.IView;

public class AccountContract {

    public interface Presenter extends IPresenter<View2> {
        void getVerifyCode(String phone);

        void writtenOffAccount(String phone, String code);
    }

    public interface View2 extends IView {

        void responseVerifyCodeSendSuccess();

        void responseVerifyCodeSendError();

        void responseWrittenOffSuccess(String message);

        void responseWrittenOffError(String message);

    }
}
