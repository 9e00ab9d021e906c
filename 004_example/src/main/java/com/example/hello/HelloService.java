package com.example.hello;

/**
 * The remote bean of the example NATIVE microservice "hello".
 */
public class HelloService {

    public HelloService() {
    }

    public String hello(String name) {
        return "hello " + name;
    }
}
