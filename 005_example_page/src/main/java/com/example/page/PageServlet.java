/*
 * Answers every GET with one fixed HTML page. The content type and UTF-8 encoding are set before
 * getWriter is called, so the writer uses them.
 */
package com.example.page;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * The one page of the example SERVLET microservice "page".
 */
public class PageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("text/html");
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write("<html><body>page</body></html>");
    }
}
