/*
 * Builds a javascript: URL that calls a named page function with comma-joined arguments, and loads
 * it only if the page is ready and the function is defined there.
 */
package com.pingan.gamecenter.view;

import com.pingan.jkframe.util.Logger;

class JsCallTask implements Runnable {

    final WebContainerView container;
    final String functionName;
    final String[] args;

    JsCallTask(WebContainerView container, String functionName, String[] args) {
        this.container = container;
        this.functionName = functionName;
        this.args = args;
    }


    @Override
    public void run() {
        // A call that arrives while the page is loading is dropped, not queued.
        if (container.pageReady) {
            // Example: name f with args {"1","'a'"} yields
            // javascript:if(typeof(f)!='undefined'){f(1,'a');}; the arguments are pasted in as raw
            // script text, so callers must quote strings themselves.
            StringBuilder stringBuilder = new StringBuilder("javascript:");
                stringBuilder.append("if(typeof(").append(functionName).append(")!='undefined'){");
                    stringBuilder.append(functionName).append("(");
                        if (args != null) {
                            stringBuilder.append(WebContainerView.joinArgs(args));
                        }
                    stringBuilder.append(");");
                stringBuilder.append("};");

            String jsUrl = stringBuilder.toString();
            container.webView.loadUrl(jsUrl);
            Logger.info(jsUrl);
        }
    }
}
