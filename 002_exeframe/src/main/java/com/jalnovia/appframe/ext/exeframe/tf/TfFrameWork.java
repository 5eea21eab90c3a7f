/*
 * Starts data transfer, compare or reload jobs from the command line, with main choosing the mode
 * from the first argument. -g starts a GroupThread for each code:mod:value group, or for each
 * value in a range. -c and -r pass the remaining codes to the Quartz starters, and any other first
 * argument runs one transfer in the calling thread. For transfers, getITransform looks up the
 * code's configuration, picks a template class from its template name and initialises it, so the
 * caller only has to call work.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import com.jalnovia.appframe.ext.exeframe.tf.config.CfgQuery;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.template.ITemplate;
import com.jalnovia.appframe.ext.exeframe.tf.template.compare.CompareDataQuartz;
import com.jalnovia.appframe.ext.exeframe.tf.template.compare.ICompareTemplateImpl;
import com.jalnovia.appframe.ext.exeframe.tf.template.defaults.DefaultTemplateImpl;
import com.jalnovia.appframe.ext.exeframe.tf.template.reload.IReloadTemplateImpl;
import com.jalnovia.appframe.ext.exeframe.tf.template.reload.ReloadDataQuartz;

import org.apache.commons.lang.StringUtils;

public class TfFrameWork {

	/**
	 * Matching on the configured template name is exact and case-sensitive; CUSTOM and any
	 * unrecognised name throw instead of returning a template.
	 */
	protected ITemplate getITransform(InitParameter objInitParameter) throws Exception {
		ITemplate objITemplate = null;
		CfgTf objCfgTf = CfgQuery.getCfgTfByCode(objInitParameter.getCode());

		if (objCfgTf.getTemplate().equals("DEFAULT")) {
			objITemplate = new DefaultTemplateImpl();
		} else if (objCfgTf.getTemplate().equals("COMPARE")) {
			objITemplate = new ICompareTemplateImpl();
		} else if (objCfgTf.getTemplate().equals("RELOAD")) {
			objITemplate = new IReloadTemplateImpl();
		} else if (objCfgTf.getTemplate().equals("CUSTOM")) {
			throw new Exception("模板:" + objCfgTf.getTemplate() + "还未实现");
		} else {
			throw new Exception("无法识别的模板:" + objCfgTf.getTemplate());
		}
		// Callers call work right away on the result, so the template must receive the code, mod
		// and value here first.
		objITemplate.init(objInitParameter);
		return objITemplate;
	}

	public static void main(String[] args) throws Exception {
		// With no arguments the program prints the accepted argument forms and exits with status
		// -1.
		if (args == null || args.length == 0) {
			System.out.println("必须有启动参数[ 转移编码 mod value 或者 -g 转移编码:mod:value ]");
			System.exit(-1);
		}
		if (args[0].trim().equalsIgnoreCase("-g")) {
			System.out.println("转移数据采用分组启动模式");
			System.out.println("转移数据如果使用线程模式，配置主数据库的连接数为执行线程的数量+1");
			System.out.println("转移数据如果使用进程模式，配置主数据库的连接数为2");
			for (int i = 1; i < args.length; i++) {
				// Each group argument needs three colon-separated parts; fewer parts throw
				// ArrayIndexOutOfBoundsException, and threads already started for earlier
				// arguments keep running.
				String[] tmp = StringUtils.split(args[i].trim(), ":");
				String code = tmp[0].trim();
				String mod = tmp[1].trim();
				String value = tmp[2].trim();
				// A value such as 0-3 is treated as a range: with mod 4, min 0 and max 3 pass the
				// checks and four threads start with values 0, 1, 2 and 3, while 0-4 is rejected
				// because 4 is not below mod.
				if (StringUtils.contains(value, "-")) {
					String[] simple = StringUtils.split(value, "-");
					if (simple == null || simple.length != 2) {
						throw new Exception("value应该采用这样的格式0-5");
					}
					if (StringUtils.isNumeric(simple[0]) == false || StringUtils.isNumeric(simple[1]) == false) {
						throw new Exception("value的最小值和最大值必须都是数字");
					}
					int intMod = Integer.parseInt(mod);
					int min = Integer.parseInt(simple[0]);
					int max = Integer.parseInt(simple[1]);
					if (min < 0) {
						throw new Exception("value的最小值必须大于零");
					}
					if (max >= intMod) {
						throw new Exception("value的最大值不能超过mod");
					}

					// If min is greater than max the loop runs zero times and no thread starts for
					// this argument.
					for (int j = min; j <= max; j++) {
						System.out.println("启动的数据转移的编码是:" + code + ",mod:" + mod + ",value:" + j);
						Thread thread = new Thread(new GroupThread(code, mod, String.valueOf(j)));
						thread.setName("TF_GROUP[" + code + ":" + mod + ":" + j + "]");
						thread.start();
					}

				} else {
					System.out.println("启动的数据转移的编码是:" + code + ",mod:" + mod + ",value:" + value);
					Thread thread = new Thread(new GroupThread(code, mod, value));
					// A single-value thread is named from the raw trimmed argument, whereas range
					// threads rebuild the name from code, mod and j.
					thread.setName("TF_GROUP[" + args[i].trim() + "]");
					thread.start();
				}
			}
		} else if (args[0].trim().equalsIgnoreCase("-c")) {
			System.out.println("对比数据采用quartz启动模式");
			System.out.println("对比数据quartz的cron模式，配置主数据库的连接数为线程数+1");
			// Every argument after the flag is passed as a code; when only the flag is given, an
			// empty array is passed.
			String[] codes = new String[args.length - 1];
			for (int i = 0; i < codes.length; i++) {
				codes[i] = args[i + 1];
			}
			CompareDataQuartz.start(codes);
		} else if (args[0].trim().equalsIgnoreCase("-r")) {
			System.out.println("reload数据采用quartz启动模式");
			System.out.println("reload数据quartz的cron模式，配置主数据库的连接数为线程数+1");
			String[] codes = new String[args.length - 1];
			for (int i = 0; i < codes.length; i++) {
				codes[i] = args[i + 1];
			}
			ReloadDataQuartz.start(codes);
		} else {
			System.out.println("转移数据采用普通启动模式");
			System.out.println("转移数据如果使用线程模式，配置主数据库的连接数为执行线程的数量+1");
			System.out.println("转移数据如果使用进程模式，配置主数据库的连接数为2");
			// This mode needs at least three arguments: fewer throw ArrayIndexOutOfBoundsException
			// here, and a non-numeric mod or value throws NumberFormatException below.
			System.out.println("启动的数据转移的编码是:" + args[0].trim() + ",mod:" + args[1].trim() + ",value:" + args[2].trim());
			InitParameter objInitParameter = new InitParameter();
			objInitParameter.setCode(args[0].trim());
			objInitParameter.setMod(Integer.parseInt(args[1].trim()));
			objInitParameter.setValue(Integer.parseInt(args[2].trim()));
			TfFrameWork objTfFrameWork = new TfFrameWork();
			ITemplate objITransform = objTfFrameWork.getITransform(objInitParameter);
			objITransform.work();
		}
	}
}
