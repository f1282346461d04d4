package com.talbera.transaction.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.CalculatePriceRequestBean
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.bean.RedeemRecordBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @ClassName  TransactionApiInterface
 * @Description 交易相关
 */
interface TransactionApiInterface {

    /******************订单相关接口***********************/

    /**
     * 获取订单分页数据
     * @param productTypes 产品类型
     * @param ordType        订单类型
     * @param aggregateParam 录入keyword
     * @param current        页码
     * @param pageSize       当前页面条数
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/order/page")
    suspend fun fetchOrderPage(
        @Field("productTypes") productTypes: String,
        @Field("ordType") ordType: String,
        @Field("keyword") aggregateParam: String,
        @Field("pageNo") current: Int,
        @Field("pageSize") pageSize: Int,
    ): ApiBaseResult<ApiResultList<List<OrderListBean>>>

    /**
     * 获取订单详情
     * @param orderId 订单id
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/order/detail")
    suspend fun fetchOrderDetail(@Field("orderId") orderId: Long): ApiBaseResult<OrderDetailBean>

    /**
     * 订单下单
     */
    @POST("/saas-api/cloud-client/trade/order/gateway")
    @Headers("domain:pay_host")
    suspend fun placeOrder(@Body payRequestBean: PayRequestBean): ApiBaseResult<PlaceOrderBean>


    /***********************商品相关接口***********************/
    /**
     * 获取商品列表
     * @param productType   产品类型
     */
    @Headers("domain:core_host")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/trade/spu-simple-list")
    suspend fun fetchSimpleProductList(@Field("productType") productType: String): ApiBaseResult<List<ProductBean>>


    /**
     * 获取商品详情
     * @param spuId  商品id
     * @param bizType  业务类型
     * @param ipType  IP类型
     * @param regionId 地区ID
     * @param instanceId 实例ID
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/spu-get")
    suspend fun fetchProductDetail(
        @Field("spuId") spuId: Long, @Field("bizType") bizType: String, @Field("ipType") ipType: Int?, @Field("regionId")
        regionId: Long?, @Field("instanceId") instanceId: Long
    ): ApiBaseResult<ProductDetailBean>

    /**
     * 获取商品列表
     * bizType 业务类型
     * productType: 产品类型
     */
    @Headers("domain:core_host")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/trade/spu-list")
    suspend fun fetchProductList(
        @Field("bizType") bizType: String,
        @Field("instanceId") instanceId: Long,
        @Field("productType") productType: String,
        @Field("allProduct") allProduct: Int,
    ): ApiBaseResult<List<ProductBean>>

    /**
     * 计算价格
     */
    @POST("/saas-api/cloud-client/trade/order/settlement")
    @Headers("domain:pay_host")
    suspend fun calculatePrice(@Body bean: CalculatePriceRequestBean): ApiBaseResult<CalculatePriceBean>

    /**
     * 支付方式列表
     */
    @Headers("domain:core_host")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/trade/order/payWay")
    suspend fun fetchPayModes(@Field("supportOverseaPay") magic: Int): ApiBaseResult<List<PayModeBean>>

    /**
     * 兑换
     * @param data 兑换码
     */
    @Headers("domain:core_host")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/asset/redeem-exchange")
    suspend fun exchangeRedeemCode(
        @Field("redeemCodes") data: String,
        @Field("redeemType") type: String,
        @Field("instanceIds") instanceIds: String,
        @Field("osVersion") osVersion: String
    ): ApiBaseResult<ExchangeCPhoneResultBean>

    /**
     * 兑换历史
     */
    @Headers("domain:core_host")
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/asset/redeem-history")
    suspend fun fetchRedeemHistory(
        @Field("redeemCode") code: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
    ): ApiBaseResult<ApiResultList<List<RedeemRecordBean>>>

    /**
     * 清空兑换历史
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/asset/redeem-clean-history")
    suspend fun clearRedeemHistory(): ApiBaseResult<Any>


    /***********************优惠券相关接口***********************/
    /**
     * 优惠券分页列表
     * @param couponStatus 优惠券状态
     * @param current      页码
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/coupon/list")
    suspend fun fetchCouponList(
        @Field("couponStatus") couponStatus: String,
        @Field("current") current: Int,
    ): ApiBaseResult<ApiResultList<List<CouponBean>>>

    /**
     * 获取商品优惠券
     * @param goodsId 商品id
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/coupon/goods-coupon")
    suspend fun fetchGoodsCoupon(@Field("goodsId") goodsId: Long): ApiBaseResult<CouponBean>

    /**
     * 获取商品优惠券列表
     * @param goodsId 商品id
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/coupon/goods-coupon-list")
    suspend fun fetchGoodsCouponList(@Field("goodsId") goodsId: Long): ApiBaseResult<List<CouponBean>>


}
