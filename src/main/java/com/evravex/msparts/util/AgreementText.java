package com.evravex.msparts.util;

/**
 * The user agreement shown on the agreement screen. Plain text written for this build; the
 * agreement page on the web (see the register screen's link) is the one the operator publishes.
 */
public final class AgreementText {

	private static final String TEXT = "用户协议\n\n"
			+ "一、本应用为汽修配件采购服务平台。用户可发布配件需求、查看报价、加入购物车、下单付款、评价及申请售后。\n\n"
			+ "二、用户注册时应提供本人真实有效的手机号码，并妥善保管账号和密码。因用户保管不善造成的损失由用户自行承担。\n\n"
			+ "三、用户发布的需求信息（车型、VIN码、配件名称、数量及图片）应真实准确，不得发布违法或与配件采购无关的内容。\n\n"
			+ "四、订单成交后，用户应按约定付款、收货。配件存在质量问题时，可在质保期内按平台规则申请退款或退货。\n\n"
			+ "五、平台仅为提供服务之目的收集和使用用户的手机号码、位置及收货信息，未经用户同意不会向第三方提供，法律法规另有规定的除外。\n\n"
			+ "六、平台可根据业务需要修改本协议，修改后的协议在应用内公布。用户继续使用本应用即视为接受修改后的协议。";

	private AgreementText() {
	}

	/**
	 * The agreement text.
	 */
	public static String getText() {
		return TEXT;
	}
}
