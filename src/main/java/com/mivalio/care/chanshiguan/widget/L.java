package com.mivalio.care.chanshiguan.widget;

import android.util.Log;

/**
 * 日志输出工具
 */
public final class L {

	/**
	 * Static methods only; never instantiated.
	 */
	private L() {
	}

	/**
	 * V详细
	 */
	public static void v(Throwable throwable) {
        // Throwable-only overloads pass null content, so the message is just the method name.
        log(Log.VERBOSE, throwable, null);
	}
	
	/**
	 * V详细
	 * @param content (String) or (String,Object,...) 格式化的内容
	 */
	public static void v(Object content, Object... args) {
        log(Log.VERBOSE, null, content, args);
	}

	/**
	 * V详细
	 */
	public static void v(Throwable throwable, Object content, Object... args) {
        log(Log.VERBOSE, throwable, content, args);
	}

	/**
	 * D调试
	 */
	public static void d(Throwable throwable) {
		log(Log.DEBUG, throwable, null);
	}
	
	/**
	 * D调试
	 * @param content (String) or (String,Object,...) 格式化的内容
	 */
	public static void d(Object content, Object... args) {
		log(Log.DEBUG, null, content, args);
	}

	/**
	 * D调试
	 */
	public static void d(Throwable throwable, Object content, Object... args) {
		log(Log.DEBUG, throwable, content, args);
	}

	/**
	 * I信息
	 */
	public static void i(Throwable throwable) {
		log(Log.INFO, throwable, null);
	}
	
	/**
	 * I信息
	 * @param content (String) or (String,Object,...) 格式化的内容
	 */
	public static void i(Object content, Object... args) {
		log(Log.INFO, null, content, args);
	}

	/**
	 * I信息
	 */
	public static void i(Throwable throwable, Object content, Object... args) {
		log(Log.INFO, throwable, content, args);
	}

	/**
	 * W警告
	 */
	public static void w(Throwable throwable) {
		log(Log.WARN, throwable, null);
	}
	
	/**
	 * W警告
	 * @param content (String) or (String,Object,...) 格式化的内容
	 */
	public static void w(Object content, Object... args) {
		log(Log.WARN, null, content, args);
	}

	/**
	 * W警告
	 */
	public static void w(Throwable throwable, Object content, Object... args) {
		log(Log.WARN, throwable, content, args);
	}

	/**
	 * E错误
	 */
	public static void e(Throwable throwable) {
		log(Log.ERROR, throwable, null);
	}
	
	/**
	 * E错误
	 * @param content (String) or (String,Object,...) 格式化的内容
	 */
	public static void e(Object content, Object... args) {
		log(Log.ERROR, null, content, args);
	}
	
	/**
	 * E错误
	 */
	public static void e(Throwable throwable, Object content, Object... args) {
		log(Log.ERROR, throwable, content, args);
	}

	/**
	 * 日志打印 <br/>
	 * 格式: [线程id][类名<行号>].函数名(): 参数则格式化为: string%object,%object...<br/>
	 * 注意：栈深度必须保证一致<br/>
	 */
    private static void log(int type, Throwable throwable, Object content, Object... args) {
		// 0:VMStack(VMStack类)；1:getStackTrace(Thread类)；2:log(当前类)；3:v/d/i/w/e(当前类)；
		StackTraceElement element = Thread.currentThread().getStackTrace()[4];
		// Index 4 is the caller of v/d/i/w/e. Calling log() from any other depth names the wrong
		// class, line and method.
		String clsName = element.getClassName();
		// Keeps the simple class name, e.g. "a.b.Foo" gives "Foo"; with no dot, -1 + 1 = 0 keeps
		// it whole.
		clsName = clsName.substring(clsName.lastIndexOf(".") + 1);
		int lineNum = element.getLineNumber(); // 行号
		String funcName = element.getMethodName(); // 函数名

		// 日志TAG
		String tag = "[" + Thread.currentThread().getId() + "]" + clsName + "<" + lineNum + ">";
		
		// 日志内容
		StringBuilder builder = new StringBuilder();
		builder.append(funcName);
		builder.append("(): ");
        // Null content leaves the message as just "name(): ".
        if (content != null) {
			try {
				// Varargs give an empty array, not null, when no arguments are passed; either way the
				// content is logged as it is, and only given arguments are formatted into it.
				builder.append(args == null || args.length == 0 ? content.toString() : String.format((String) content, args));
			}
			catch (Exception e) {
				// Any formatting failure still logs the raw content with a prefix instead of
				// dropping it.
				builder.append("日志格式化异常：").append(content.toString());
				e.printStackTrace();
			}
		}
        // An unknown level logs nothing.
        switch (type) {
        case Log.VERBOSE:
            if (throwable != null) {
                Log.v(tag, builder.toString(), throwable);
            } else {
                Log.v(tag, builder.toString());
            }
            break;
        case Log.DEBUG:
            if (throwable != null) {
                Log.d(tag, builder.toString(), throwable);
            } else {
                Log.d(tag, builder.toString());
            }
            break;

        case Log.INFO:
            if (throwable != null) {
                Log.i(tag, builder.toString(), throwable);
            } else {
                Log.i(tag, builder.toString());
            }
            break;

        case Log.WARN:
            if (throwable != null) {
                Log.w(tag, builder.toString(), throwable);
            } else {
                Log.w(tag, builder.toString());
            }
            break;

        case Log.ERROR:
            if (throwable != null) {
                Log.e(tag, builder.toString(), throwable);
            } else {
                Log.e(tag, builder.toString());
            }
            break;

        default:
            break;
        }

	}

}
