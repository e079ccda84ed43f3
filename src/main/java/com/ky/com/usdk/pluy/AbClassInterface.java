/*
 * Loads classes by name through reflection, creates one instance of each with its no-argument
 * constructor, and indexes their public methods under a "class_method" key, so that callers can
 * invoke a method using only a class name and a method name. setClass fills the two maps.
 * methodIsExist checks a key, and runMethod finds the stored instance and method and invokes it
 * with up to five arguments. Classes must be registered with setClass before runMethod can reach
 * them, and setPluy only attaches the owning plugin for error output.
 */
package com.ky.com.usdk.pluy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AbClassInterface {
    /**
     * Maps each loaded class name to the single instance made for it; every later invocation on
     * that class reuses this object, so any state it keeps lasts between calls.
     */
    private Map<String,Object> classMap = new HashMap<>();
    /**
     * The key holds only the class and method name, without parameter types, so overloads of one
     * name share a key and the one that getMethods lists last replaces the others.
     */
    private Map<String,Method> methodMap = new HashMap<>();

    public static  AbClassInterface Build(){
        return new AbClassInterface();
    }

    /**
     * Each name is loaded, instantiated and indexed in turn. Any exception, such as an unknown
     * class, no public no-argument constructor or a throwing constructor, stops the loop and makes
     * the call return null, while entries already put for earlier names stay in the maps.
     */
    public AbClassInterface setClass(String ...className ){
        AbClassInterface aci = this;
        try {
            for(String clazzName : className){
                Class<?> clazz = Class.forName(clazzName);
                Object object = clazz.newInstance();
                classMap.put(clazzName,object);
                // getMethods includes public inherited methods, such as those from Object, so
                // names like toString also become callable keys.
                Method[] methods = clazz.getMethods();

                for(Method m : methods){
                    System.out.println(clazzName+"   method:"+m.getName());
                    methodMap.put(getMethodKey(clazzName,m.getName()),m);
                }
            }
        }catch (Exception e){
            System.out.println("create plug error:"+className);
            aci = null;
        }
        return aci;
    }
    /**
     * Example: ("com.a.B", "init") gives "com.a.B_init", and a null class name with "init" gives
     * "null_init".
     */
    public String  getMethodKey(String className,String methodName){
        return className==null? "null_"+methodName: className+"_"+methodName;
    }

    BasePluy pluy;
    /**
     * Returns this for chaining; the stored plugin is only read when runMethod prints an error.
     */
    public AbClassInterface setPluy(BasePluy pluy){
        this.pluy = pluy;
        return this;
    }
    public boolean methodIsExist(String className,String methodName){
        String key = getMethodKey(className,methodName);
        return methodMap.containsKey(key);
    }
    /**
     * Returns null when the class name is null, the class was never registered, the method key is
     * unknown or the invocation throws; otherwise it returns the method's result, with primitives
     * boxed by reflection. Arguments are spread explicitly for zero to five values; with six or
     * more, no branch matches and null is returned without invoking anything.
     */
    public Object runMethod(String className,String methodName,Object ...objects){
        System.out.println("runMethod  class:"+className+" methodName:"+methodName+" ");
        if(className == null) return null;
        if(!classMap.containsKey(className)){
            return null;
        }
        // Only the name is checked here; a call with the wrong number or types of arguments fails
        // inside invoke and is handled by the catch below.
        if(!methodIsExist(className,methodName)) return null;

        Object object = classMap.get(className);
        if(object !=null){
            try {
                Method m = methodMap.get(getMethodKey(className,methodName));
                // A null or empty array invokes with no arguments, which suits a no-parameter
                // method such as getVersion.
                if(objects == null || objects.length == 0){
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" no params");
                    return m.invoke(object);
                }else if(objects.length == 1){
                    return m.invoke(object,objects[0]);
                }else if(objects.length == 2){
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 0 "+objects[0]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 1 "+objects[1]);

                    return m.invoke(object,objects[0],objects[1]);
                }else if(objects.length == 3){
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 0 "+objects[0]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 1 "+objects[1]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 2 "+objects[2]);

                    return m.invoke(object,objects[0],objects[1],objects[2]);
                }else if(objects.length == 4){
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 0 "+objects[0]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 1 "+objects[1]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 2 "+objects[2]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 3 "+objects[3]);

                    return m.invoke(object,objects[0],objects[1],objects[2],objects[3]);
                }
                else if(objects.length == 5){
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 0 "+objects[0]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 1 "+objects[1]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 2 "+objects[2]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 3 "+objects[3]);
                    System.out.println("runMethod  class:"+className+" methodName:"+methodName+" params 4 "+objects[4]);

                    return m.invoke(object,objects[0],objects[1],objects[2],objects[3],objects[4]);
                }
            }catch (Exception e){
                System.err.println("run method error,pluy name:"+pluy.toString());
                System.err.println("run method error,method name:"+methodName);
                // After printing, the call falls through to return null, so a caller sees the same
                // result for a failure as for a method that returned null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
