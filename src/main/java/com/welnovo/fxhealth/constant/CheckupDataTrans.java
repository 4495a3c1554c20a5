/*
 * Maps the checkup identifiers defined in Constant to Chinese display text: group ids to group
 * names, group and item ids to labels, and item ids to unit suffixes. Each method is a chain of
 * equals tests with the Constant value on the left and the argument on the right. A null argument
 * therefore falls through to the default result instead of throwing. Unmatched ids give an empty
 * string from DetailNo2 and DetailNo2Unit, but the word "unkown" from DetailNo2Str.
 */
package com.welnovo.fxhealth.constant;

/**
 * 
 * 由向导检查id转为视图检查名称
 * 
 *
 */
public class CheckupDataTrans {

	/**
	 * 由向导检查id转为视图检查名称
	 */
	public static String DetailNo2(String subjectNo) {
		// Stays empty unless subjectNo is one of the nine B-prefixed group ids in Constant; null
		// or any S-prefixed item id also returns "".
		String NO = "";
		if (Constant.NO_CHECK_NORMAL.equals(subjectNo)) {// 一般检查
			NO = "一般检查";

		} else if (Constant.NO_BLOOD_NORMAL.equals(subjectNo)) {// 血常规检查
			NO = "血常规检查";

		} else if (Constant.NO_URINE_NORMAL.equals(subjectNo)) {// 尿常规检查
			NO = "尿常规检查";

		} else if (Constant.NO_CHECK_BLOOD.equals(subjectNo)) {// 血液检查
			NO = "血液检查";

		} else if (Constant.NO_CHECK_LIVER.equals(subjectNo)) {// 肝功能检查
			NO = "肝功能检查";

		} else if (Constant.NO_CHECK_KIDNEY.equals(subjectNo)) {// 肾功能检查
			NO = "肾功能检查";

		} else if (Constant.NO_CHECK_ULTRASONIC.equals(subjectNo)) {// 超声检查
			NO = "超声检查";

		} else if (Constant.NO_CHECK_TUMOR.equals(subjectNo)) {// 肿瘤检查
			NO = "肿瘤检查";

		} else if (Constant.NO_CHECK_OTHER.equals(subjectNo)) {// 其他检查
			NO = "其他检查";

		}
		return NO;

	}

	/**
	 * 由向导检查id转为视图检查名称拼接前缀
	 */
	public static String DetailNo2Str(String DetailNo) {
		// Group ids get a label ending in a full-width colon, so detail text can be appended
		// directly; item ids and NO_SUMMARY get a bare label.
		String no2Str = "";
		if (Constant.NO_CHECK_NORMAL.equals(DetailNo)) {// 一般检查
			no2Str = "一般检查：";
		} else if (Constant.NO_BLOOD_NORMAL.equals(DetailNo)) {// 血常规检查
			no2Str = "血常规检查：";
		} else if (Constant.NO_URINE_NORMAL.equals(DetailNo)) {// 尿常规检查
			no2Str = "尿常规检查：";
		} else if (Constant.NO_CHECK_BLOOD.equals(DetailNo)) {// 血液检查
			no2Str = "血液检查：";
		} else if (Constant.NO_CHECK_LIVER.equals(DetailNo)) {// 肝功能检查
			no2Str = "肝功能检查：";
		} else if (Constant.NO_CHECK_KIDNEY.equals(DetailNo)) {// 肾功能检查
			no2Str = "肾功能检查：";
		} else if (Constant.NO_CHECK_ULTRASONIC.equals(DetailNo)) {// 超声检查
			no2Str = "超声检查：";
		} else if (Constant.NO_CHECK_TUMOR.equals(DetailNo)) {// 肿瘤检查
			no2Str = "肿瘤检查：";
		} else if (Constant.NO_CHECK_OTHER.equals(DetailNo)) {// 其他检查
			no2Str = "其他检查：";
		} else if (Constant.NO_SYSTOLIC.equals(DetailNo)) {// 收缩压
			no2Str = "收缩压";
		} else if (Constant.NO_DIASTOLIC.equals(DetailNo)) {// 舒张压
			no2Str = "舒张压";
		} else if (Constant.NO_HEIGHT.equals(DetailNo)) {// 身高
			no2Str = "身高";
		} else if (Constant.NO_WEIGHT.equals(DetailNo)) {// 体重
			no2Str = "体重";
		} else if (Constant.NO_PULSE.equals(DetailNo)) {// 脉搏
			no2Str = "脉搏";
		} else if (Constant.NO_BMI.equals(DetailNo)) {// 体重指数
			no2Str = "体重指数";
		} else if (Constant.NO_SUMMARY.equals(DetailNo)) {// 小结
			no2Str = "小结";
		} else if (Constant.NO_WBC_NUM.equals(DetailNo)) {// 白细胞计数
			no2Str = "白细胞计数";

		} else if (Constant.NO_RBC_NUM.equals(DetailNo)) {// 红细胞计数
			// This label and the platelet one below end with a trailing space, so string
			// comparisons against them must include it.
			no2Str = "红细胞计数 ";

		} else if (Constant.NO_PT_BPC_NUM.equals(DetailNo)) {// 血小板计数
			no2Str = "血小板计数 ";

		} else if (Constant.NO_HB_NUM.equals(DetailNo)) {// 血红蛋白
			no2Str = "血红蛋白";

		} else if (Constant.NO_URINE_WBC.equals(DetailNo)) {// 尿白细胞
			no2Str = "尿白细胞";

		} else if (Constant.NO_URINE_MIRRORWBC.equals(DetailNo)) {// 尿镜检白细胞
			no2Str = "尿镜检白细胞";

		} else if (Constant.NO_URINE_MIRRORRBC.equals(DetailNo)) {// 尿镜检红细胞
			no2Str = "尿镜检红细胞";

		} else if (Constant.NO_CHO.equals(DetailNo)) {// 总胆固醇CHO
			no2Str = "总胆固醇CHO";

		} else if (Constant.NO_TG.equals(DetailNo)) {// 甘油三酯TG
			no2Str = "甘油三酯TG";

		} else if (Constant.NO_BS.equals(DetailNo)) {// 空腹血糖--NO_BS
			no2Str = "空腹血糖";

		} else if (Constant.NO_XUE.equals(DetailNo)) {// 血脂
			no2Str = "血脂";

		} else if (Constant.NO_SGPT.equals(DetailNo)) {// 谷丙转氨酶
			no2Str = "谷丙转氨酶";

		} else if (Constant.NO_SGOT.equals(DetailNo)) {// 谷草转氨酶
			no2Str = "谷草转氨酶";

		} else if (Constant.NO_LING.equals(DetailNo)) {// 碱性磷酸酶
			no2Str = "碱性磷酸酶";

		} else if (Constant.NO_CREATININE.equals(DetailNo)) {// 肌酐
			no2Str = "肌酐";

		} else if (Constant.NO_BUN.equals(DetailNo)) {// 尿素氮
			no2Str = "尿素氮";

		} else if (Constant.NO_SUAN.equals(DetailNo)) {// 尿酸
			no2Str = "尿酸";

		} else if (Constant.NO_GALACTOPHORE.equals(DetailNo)) {// 乳腺
			no2Str = "乳腺";

		} else if (Constant.NO_PROSTATE.equals(DetailNo)) {// 前列腺
			no2Str = "前列腺";

		} else if (Constant.NO_UTERUS.equals(DetailNo)) {// 子宫、附件
			no2Str = "子宫、附件";

		} else if (Constant.NO_UTERUSNEGATIVE.equals(DetailNo)) {// 子宫、附件（阴性
			no2Str = "子宫、附件（阴性）";

		} else if (Constant.NO_KIDNEY_RIGHT.equals(DetailNo)) {// 右肾
			no2Str = "右肾";

		} else if (Constant.NO_KIDNEY_LEFT.equals(DetailNo)) {// 左肾
			no2Str = "左肾";

		} else if (Constant.NO_LIVER.equals(DetailNo)) {// 肝
			no2Str = "肝";

		} else if (Constant.NO_GALL.equals(DetailNo)) {// 胆
			no2Str = "胆";

		} else if (Constant.NO_PANCREAS.equals(DetailNo)) {// 胰
			no2Str = "胰";

		} else if (Constant.NO_MILT.equals(DetailNo)) {// 脾
			no2Str = "脾";

		} else if (Constant.NO_AFP.equals(DetailNo)) {// 甲胎蛋白
			no2Str = "甲胎蛋白";

		} else if (Constant.NO_CEA.equals(DetailNo)) {// 癌胚抗原
			no2Str = "癌胚抗原";

		} else if (Constant.NO_CA125.equals(DetailNo)) {// 糖类抗原
			no2Str = "糖类抗原";

		} else {
			// Any other id, including null, returns the literal "unkown" rather than an empty
			// string, so a caller cannot detect a miss by testing for empty.
			no2Str = "unkown";
		}
		return no2Str;

	}

	/**
	 * 不同指标的单位
	 */
	public static String DetailNo2Unit(String DetailNo) {
		// Only six items carry units. Each unit starts with a space so it can follow the number
		// directly, for example "120" plus " mmHg" gives "120 mmHg".
		String no2Str = "";
		if (Constant.NO_SYSTOLIC.equals(DetailNo)) {// 收缩压
			no2Str = " mmHg";
		} else if (Constant.NO_DIASTOLIC.equals(DetailNo)) {// 舒张压
			no2Str = " mmHg";
		} else if (Constant.NO_HEIGHT.equals(DetailNo)) {// 身高
			no2Str = " cm";
		} else if (Constant.NO_WEIGHT.equals(DetailNo)) {// 体重
			no2Str = " kg";
		} else if (Constant.NO_PULSE.equals(DetailNo)) {// 脉搏
			no2Str = " 次/分";
		} else if (Constant.NO_HB_NUM.equals(DetailNo)) {// 血红蛋白
			no2Str = " g/L";
		} else {
			// Every other id, including null, gets an empty suffix, so appending the result leaves
			// the displayed value unchanged.
			no2Str = "";
		}
		return no2Str;
	}
}
