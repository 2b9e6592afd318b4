/*
 * Shows a user's posts in a list that loads more pages on scroll and reports to a surrounding
 * scroll container whether it can still scroll. initView reads the viewed user and viewing rules
 * from the arguments, sets up list and adapter, and joins the application bus. setParams, both bus
 * events, the scroll listener and the adapter callback all call loadDynamics, which checks the
 * rules, builds paging cursors from the rows shown and requests a page. The callback appends rows,
 * merges repeated dates, picks a tip or empty message and sets the footer; page, loading and the
 * cursors are shared across these paths.
 */
package com.pelmevex.app89845.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.DisplayConfig;
import com.pelmevex.app89845.event.PhotoDisplayConfig;
import com.pelmevex.app89845.fragment.adapter.DynamicAdapter;
import com.pelmevex.app89845.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public class DynamicFragment extends BaseFragment implements CanScrollVerticallyDelegate
{
    /**
     * Viewing rules for the viewed user's posts, -1 when not given; getBlockReason reads
     * userListWho values 1 to 4, and userListHowLong maps 3, 2 and 1 to ten days, one month and
     * half a year in the messages.
     */
    private int  userListWho     = -1;
    private int  userListHowLong = -1;
    /**
     * Follow and fan states of the viewed user; only the value 1 counts as following or being a
     * fan in getBlockReason.
     */
    private int  isFollow;
    private int  isFan;

    @BindView( R.id.lv_dynamics )
    ListView           lv_dynamics;
    @BindView( R.id.ll_dynamics )
    LinearLayout       ll_dynamics;
    private int                          position;
    private String                       uid;
    private String                       dateYear;
    private UserRequest< ResultUserDynamicEntity > request = new UserRequest<>();
    private DynamicAdapter adapter;
    /**
     * Page number starting at 1; page 1 resets the cursors and replaces the list, higher pages
     * continue after the rows already shown.
     */
    private int    page          = 1;
    /**
     * Paging cursors: the tid of the last shown row with source 1 and with source 0, sent with
     * each request so the next page continues after them.
     */
    private long   lastSource1Tid = 0L;
    private long   lastSource0Tid = 0L;
    /**
     * Set by the scroll listener before a page is requested and cleared once a response has been
     * handled, so an idle scroll at the end does not start a second request.
     */
    private boolean              loading       = false;
    private List< ResultUserDynamicEntity.UserDynamicEntity > dynamics;
    /**
     * Becomes false after a page with fewer than 20 rows; the scroll listener then stops advancing
     * page.
     */
    private boolean hasMore      = true;
    /**
     * Date of the last received row that still shows its day and month, used to blank the date of
     * a new page's first row when it falls on the same day.
     */
    private String  lastDateDay;
    private String  lastDateMonth;
    private String  lastDateYear;

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        init();
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    protected void initView()
    {
        // Guarded so a repeated initView on the same instance does not register twice; onDestroy
        // unregisters.
        if( !MyApplication.getBus().isRegistered( this ) )
        {
            MyApplication.getBus().register( this );
        }

        ll_dynamics.setBackgroundColor( getResources().getColor( R.color.white ) );
        if( getArguments() != null )
        {
            position = getArguments().getInt( "position" );
            uid = getArguments().getString( "uid" );
            LogUtils.logObject( "uid====>" + uid );
            // Missing rule keys read as -1; with no arguments at all, isFollow and isFan keep the
            // field default 0.
            userListWho = getArguments().getInt( "user_list_who", -1 );
            userListHowLong = getArguments().getInt( "user_list_how_long", -1 );
            isFollow = getArguments().getInt( "user_list_is_follow", -1 );
            isFan = getArguments().getInt( "user_list_is_fan", -1 );
        }
        else
        {
            LogUtils.logObject( "getArguments为空" );
        }

        // Inflated against the list for its layout params but not attached; it takes list position
        // 0, which the scroll listener's end check relies on.
        View headerView = LayoutInflater.from( getActivity() )
                                        .inflate( R.layout.view_header_placeholder, lv_dynamics, false );
        lv_dynamics.addHeaderView( headerView );
        lv_dynamics.setOnScrollListener( new LoadMoreScrollListener() );
        dynamics = new ArrayList<>();
        adapter = new DynamicAdapter( context, dynamics );
        lv_dynamics.setAdapter( adapter );
        if( stateView != null )
        {
            // This loading state is dismissed at the start of every handled response.
            stateView.showLoading( false );
        }

        setAdapterListener();
    }

    private void setAdapterListener()
    {
        // Lets the adapter trigger loadDynamics; page is not advanced on this path, so the same
        // page is requested again with cursors rebuilt from the current rows.
        adapter.setOnLoadMoreListener( new DynamicAdapter.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                loadDynamics();
            }
        } );
    }

    /**
     * 设置要查看的用户及其查看权限，并重新加载动态。
     *
     * @param memberUID       被查看用户的ID
     * @param userListWho     谁可以查看用户发贴
     * @param userListHowLong 多少时间可以查看到之前的发贴
     * @param isFollow        关注状态
     * @param isFan           粉丝状态
     */
    public void setParams(
            String memberUID ,
            int userListWho ,
            int userListHowLong ,
            int isFollow ,
            int isFan )
    {
        this.uid = memberUID;
        this.userListWho = userListWho;
        this.userListHowLong = userListHowLong;
        this.isFollow = isFollow;
        this.isFan = isFan;
        // page is not reset here, so after scrolling the reload asks for the current page using
        // cursors from the rows already shown.
        loadDynamics();
    }

    public void loadDynamics()
    {
        // An empty uid is compared as user 0 against the session uid.
        int userId = StringUtils.isEmpty( uid ) ? 0 : Integer.valueOf( uid );
        try
        {
            // 查看的不是当前登录用户时，先检查查看权限
            if( userId != UserSession.getInstance().getUid() )
            {
                // A non-empty reason stops the load before any request; an exception while
                // checking is only logged and the request still goes out.
                String blockReason = getBlockReason();
                if( !StringUtils.isEmpty( blockReason ) )
                {
                    stateView.showMessage( blockReason );
                    return;
                }
            }

        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        // Later pages scan the shown rows from the end, taking the first date_year seen and the
        // first tid of each source. Example: rows ending [tid 50 source 1, tid 40 source 0, tid 30
        // source 0] give lastSource0Tid 30 with dateYear from that row, then lastSource1Tid 50.
        if( page != 1 )
        {
            List< ResultUserDynamicEntity.UserDynamicEntity > data = adapter.getData();
            boolean hasSource0 = false;
            boolean hasSource1 = false;
            boolean hasDate = false;
            for( int i = data.size() - 1 ; i > -1 ; i-- )
            {
                ResultUserDynamicEntity.UserDynamicEntity u = data.get( i );
                if( !hasDate )
                {
                    dateYear = u.getDate_year();
                    hasDate = true;
                }
                if( u.getSource() == 0 && !hasSource0 )
                {
                    lastSource0Tid = u.getTid();
                    hasSource0 = true;
                }
                if( u.getSource() == 1 && !hasSource1 )
                {
                    lastSource1Tid = u.getTid();
                    hasSource1 = true;
                }
                // Stops once both sources have a cursor; if one source never appears, its cursor
                // keeps the value from the previous request.
                if( hasSource0 && hasSource1 )
                {
                    break;
                }
            }
        }
        else
        {
            dateYear = "";
            lastSource0Tid = 0L;
            lastSource1Tid = 0L;
        }
        LogUtils.logError( "requestUserDynamicData" , "uid===>" + uid );
        // The callback reads the page field when the response arrives, not the value sent here.
        request.loadPostsSince( uid , "" + page , lastSource0Tid , lastSource1Tid , dateYear , new BaseResultCallback< ResultUserDynamicEntity >()
        {

            @Override
            public void onSuccess( ResultUserDynamicEntity response )
            {
                handleResponse( response );
            }

            @Override
            public void onBefore( Request request )
            {
                super.onBefore( request );
            }

            public void handleResponse( ResultUserDynamicEntity response )
            {
                // Runs the base class's onSuccess, which the overriding onSuccess above bypasses
                // by delegating here.
                super.onSuccess( response );
                if( stateView != null )
                {
                    stateView.dismissLoading();
                }
                try
                {
                    // ret 0 is success; any other value sets footer state 3 and shows the response
                    // text as a toast, and a null data list also sets footer state 3.
                    if( response.getRet() == 0 )
                    {
                        //确保有数据返回.
                        if( response.getData() != null )
                        {
                            int count = response.getData().size();
                            int userId;
                            if( StringUtils.isEmpty( uid ) )
                            {
                                userId = 0;
                            }
                            else
                            {
                                userId = Integer.valueOf( uid );
                            }
                            // An empty first page shows a message instead of rows and leaves the
                            // list as it was.
                            if( count == 0 && page == 1 )
                            {
                                // 第一页没有数据
                                if( userId != UserSession.getInstance().getUid() )
                                {
                                    // A signed-out viewer gets the login message only under rule
                                    // 0; for other values nothing replaces the dismissed loading
                                    // state.
                                    if( !UserSession.getInstance().isLoggedIn() )
                                    { //未登录
                                        if( userListWho == 0 )
                                        {
                                            String errorStr = context.getResources()
                                                                     .getString( R.string.check_no_login_dynamic );
                                            stateView.showMessage( errorStr );
                                        }
                                    }
                                    else
                                    {
                                        String errorStr = null;
                                        if( userListHowLong == 3 )
                                        {
                                            errorStr = context.getResources()
                                                              .getString( R.string.check_time_daynamic , "十天" );
                                        }
                                        else if( userListHowLong == 2 )
                                        {
                                            errorStr = context.getResources()
                                                              .getString( R.string.check_time_daynamic , "一个月" );
                                        }
                                        else if( userListHowLong == 1 )
                                        {
                                            errorStr = context.getResources()
                                                              .getString( R.string.check_time_daynamic , "半年" );
                                        }
                                        // Rule 0 or unset (-1) shows the plain empty state; rules
                                        // 1 to 3 show the time-span message built above.
                                        if( userListHowLong == 0 || userListHowLong == -1 )
                                        {
                                            stateView.showEmpty( R.mipmap.draft_empty , "并没有发表过动态哦" );
                                        }
                                        else
                                        {
                                            stateView.showMessage( errorStr );
                                        }
                                    }
                                }
                                else
                                {
                                    // The logged-in user viewing their own empty list gets the
                                    // empty state.
                                    stateView.showEmpty( R.mipmap.draft_empty , "并没有发表过动态哦" );
                                }
                            }
                            else
                            {
                                if( page == 1 )
                                {
                                    // page 1 again (the page reloads, e.g. after a gift): its rows replace the list
                                    dynamics.clear();
                                    // Clearing only the year suffices: equals against null is
                                    // false, so the first row of the reloaded page keeps its date.
                                    lastDateYear = null;
                                }
                                // 与上一页最后一条日期相同时，不再重复显示日期
                                if( count > 0 )
                                {
                                    ResultUserDynamicEntity.UserDynamicEntity newUserDynamicEntity = response.getData()
                                                                                                             .get( 0 );
                                    String newDateYear = newUserDynamicEntity.getDate_year();
                                    String newDateDay = newUserDynamicEntity.getDate_day();
                                    String newDateMonth = newUserDynamicEntity.getDate_month();
                                    // When the previous page's last dated row and this page's
                                    // first row share year, month and day, the first row's day and
                                    // month are blanked so the adapter does not repeat the date.
                                    if( newDateYear.equals( lastDateYear ) && newDateDay.equals( lastDateDay ) && newDateMonth.equals( lastDateMonth ) )
                                    {
                                        newUserDynamicEntity.setDate_day( "" );
                                        newUserDynamicEntity.setDate_month( "" );
                                    }
                                    // Scans back for the last row that still has both day and
                                    // month so blanked rows are skipped; if none has both, the
                                    // previous values stay.
                                    for( int i = count - 1 ; i > -1 ; i-- )
                                    {
                                        ResultUserDynamicEntity.UserDynamicEntity u = response.getData().get( i );
                                        String dateYear = u.getDate_year();
                                        String date_day = u.getDate_day();
                                        String date_month = u.getDate_month();
                                        if( !StringUtils.isEmpty( date_day ) && !StringUtils.isEmpty( date_month ) )
                                        {
                                            lastDateDay = date_day;
                                            lastDateMonth = date_month;
                                            lastDateYear = dateYear;
                                            break;
                                        }
                                    }
                                }

                                // For a non-owner the tip repeats the visibility rule: the login
                                // message when signed out under rule 0, or the time-span message
                                // when signed in under rules 1 to 3.
                                String hasNotificationMsg = null;
                                if( userId != UserSession.getInstance().getUid() )
                                {
                                    if( !UserSession.getInstance().isLoggedIn() )
                                    {
                                        if( userListWho == 0 )
                                        {
                                            hasNotificationMsg = context.getResources()
                                                                        .getString( R.string.check_no_login_dynamic );
                                        }
                                    }
                                    else
                                    {
                                        //登录后有可查看时间提示
                                        if( userListHowLong == 3 )
                                        {
                                            hasNotificationMsg = context.getResources()
                                                                        .getString( R.string.check_time_daynamic , "十天" );
                                        }
                                        else if( userListHowLong == 2 )
                                        {
                                            hasNotificationMsg = context.getResources()
                                                                        .getString( R.string.check_time_daynamic , "一个月" );
                                        }
                                        else if( userListHowLong == 1 )
                                        {
                                            hasNotificationMsg = context.getResources()
                                                                        .getString( R.string.check_time_daynamic , "半年" );
                                        }
                                    }
                                }
                                dynamics.addAll( response.getData() );
                                // The tip is only ever set here, so a tip from an earlier response
                                // stays on the adapter when this one has none.
                                if( !StringUtils.isEmpty( hasNotificationMsg ) )
                                {
                                    adapter.setTipMessage( hasNotificationMsg );
                                }
                                adapter.notifyDataSetChanged();
                                // count is this response's row count, so a short page ends paging.
                                onPageLoaded( count );
                            }
                        }
                        else
                        {
                            adapter.setFooterState( 3 );
                        }
                    }
                    else
                    {
                        adapter.setFooterState( 3 );
                        try
                        {
                            String msgTip = "" + response.getText();
                            Toast.makeText( getActivity() , "" + msgTip , Toast.LENGTH_SHORT )
                                 .show();
                        }
                        catch( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                    // Cleared only when the response was handled without an exception.
                    loading = false;
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * Returns why the viewer may not see these posts, or null when allowed. Signed out: rule 1
     * asks for login, rule 2 needs following, rules 3 and 4 lack permission. Signed in: rule 4 is
     * refused, rule 2 passes when isFollow or isFan is 1, rule 3 only when isFan is 1; any other
     * value, including 0 and -1, returns null.
     */
    private String getBlockReason()
    {
        if( !UserSession.getInstance().isLoggedIn() )
        { //未登录
            if( userListWho == 1 )
            {
                return context.getResources().getString( R.string.check_no_login );
            }
            else if( userListWho == 3 || userListWho == 4 )
            {
                return context.getResources().getString( R.string.check_no_permission );
            }
            else if( userListWho == 2 )
            {
                return context.getResources().getString( R.string.check_no_follow );
            }
        }
        else
        {//已登录
            if( userListWho == 4 )
            {
                return context.getResources().getString( R.string.check_no_permission );
            }
            else if( userListWho == 2 )
            {
                if( isFollow == 1 || isFan == 1 )
                {
                    return null;
                }
                else
                {
                    return context.getResources().getString( R.string.check_no_follow );
                }
            }
            else if( userListWho == 3 )
            {
                if( isFan == 1 )
                {
                    return null;
                }
                else
                {
                    return context.getResources().getString( R.string.check_no_permission );
                }
            }
        }

        return null;
    }

    @Override
    public boolean canScrollVertically( int direction )
    {
        // Lets the surrounding scrollable container ask whether the list itself can still scroll
        // in the given direction.
        return lv_dynamics.canScrollVertically( direction );
    }

    /**
     * Sets paging state from the size of the page just received: 20 or more rows (say 20) keeps
     * hasMore with footer state 1, fewer (say 7) ends paging with footer state 2; a negative size
     * changes nothing.
     */
    private void onPageLoaded( int newsSize )
    {
        try
        {
            if( newsSize >= 20 )
            {
                hasMore = true;
                adapter.setFooterState( 1 );
            }
            else if( newsSize < 20 && newsSize >= 0 )
            {
                LogUtils.logFormatted( "没有更多。。。" );
                hasMore = false;
                adapter.setFooterState( 2 );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_dynamics;
    }

    /**
     * Bus event: when isScrollable is true, copies gap, top margin, end index and start index into
     * isFan, isFollow, userListHowLong and userListWho and reloads with the current page.
     */
    public void onEvent( PhotoDisplayConfig config )
    {
        if( config.isScrollable() )
        {
            isFan = config.getGap();
            isFollow = config.getTopMargin();
            userListHowLong = config.getEndIndex();
            userListWho = config.getStartIndex();
            loadDynamics();
        }
    }

    /**
     * Same as the other handler, but gated on isAutoplay and taking isFollow from the leading top
     * margin.
     */
    public void onEvent( DisplayConfig config )
    {
        if( config.isAutoplay() )
        {
            isFan = config.getGap();
            isFollow = config.getLeadingTopMargin();
            userListHowLong = config.getEndIndex();
            userListWho = config.getStartIndex();
            loadDynamics();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the registration made in initView.
        MyApplication.getBus().unregister( this );
    }

    /**
     * Requests the next page when scrolling stops with the adapter's last item on screen.
     */
    public class LoadMoreScrollListener implements AbsListView.OnScrollListener
    {
        private int lastVisible;

        @Override
        public void onScrollStateChanged( AbsListView view , int scrollState )
        {
            // getCount excludes the header at list position 0, so with 20 adapter items the last
            // sits at position 20 and lastVisible equals count.
            int count = adapter.getCount();
            if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisible == count && !loading )
            {
                // Set even when hasMore is false; with no request made it is not cleared, so
                // further idle scrolls at the end do nothing.
                loading = true;
                if( hasMore )
                { //如果有更多
                    page++;
                    adapter.setFooterState( 1 );
                    loadDynamics();
                }
            }
        }

        @Override
        public void onScroll( AbsListView view , int firstVisibleItem ,
                              int visibleItemCount , int totalItemCount )
        {
            // Last visible list position, header included, for the idle check above.
            lastVisible = view.getLastVisiblePosition();

        }
    }
}
